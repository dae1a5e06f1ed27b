/*
 * Real Application class; the Tinker loader base creates the App delegate named here by string.
 */
package com.elravia.zjj.kyzc2018;

import com.tencent.tinker.loader.app.TinkerApplication;

public class MyApplication extends TinkerApplication {
    public MyApplication() {
        super(7, "com.elravia.zjj.kyzc2018.App", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
