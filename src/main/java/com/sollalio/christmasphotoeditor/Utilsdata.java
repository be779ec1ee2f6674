package com.sollalio.christmasphotoeditor;

/**
 * Text sticker settings shared between screens.
 */
public class Utilsdata {
    /**
     * Scale step for the text size band chosen on the size SeekBar of AddText.
     */
    public static int scalet;
}
