/*
 * Declares a FileProvider subclass that adds no behavior of its own.
 */
package com.zlw.main.recorderlib;

import android.support.v4.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
