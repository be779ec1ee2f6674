package com.sollalio.christmasphotoeditor;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Hands the picked photo and its crop from screen to screen through static fields.
 */
public class Utilsa {
    public static Uri seturi;
    public static Bitmap croppy;
    /**
     * True once the crop screen got a photo from the camera.
     */
    public static boolean fromCamera;
}
