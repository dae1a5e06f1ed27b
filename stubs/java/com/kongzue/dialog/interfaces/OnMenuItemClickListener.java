package com.kongzue.dialog.interfaces;

/**
 * Stand-in for Kongzue DialogV3's OnMenuItemClickListener (no registry serves the library).
 * Called by BottomMenu with the chosen item's text and position.
 */
public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
