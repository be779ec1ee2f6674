package com.sollalio.builder;

import android.content.DialogInterface;

/**
 * Callback for the colour picker dialog's positive button.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
