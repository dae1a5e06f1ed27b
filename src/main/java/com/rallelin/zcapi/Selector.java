/*
 * Cursor contract: test for the end, read the current item, advance.
 */
package com.rallelin.zcapi;

public interface Selector {
    boolean end();

    Object current();

    void next();
}
