package com.kongzue.dialog.util;

/**
 * Stand-in for Kongzue DialogV3's InputInfo (no registry serves the library): settings that
 * InputDialog applies to its input box.
 */
public class InputInfo {

    private int inputType;

    public InputInfo setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public int getInputType() {
        return inputType;
    }
}
