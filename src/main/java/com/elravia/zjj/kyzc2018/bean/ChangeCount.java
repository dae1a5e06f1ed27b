/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.elravia.zjj.kyzc2018.bean;

public class ChangeCount {
}
