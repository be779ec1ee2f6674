/*
 * Robolectric tests of the crop screen and the erase screen. The crop helper writes a 40 by 20 red
 * PNG to the cache and points Utilsa.seturi at it before building the screen, which loads the
 * photo from there. The erase test puts a bitmap in Utilsa.croppy directly and reads the result
 * back from it after Done.
 */
package com.sollalio.christmasphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropEraseTest {

    private Sivraman_CropActivity cropScreen() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Utilsa.seturi = Uri.fromFile(file);
        return Robolectric.buildActivity(Sivraman_CropActivity.class).setup().get();
    }

    private static Bitmap shown(ImageView view) {
        // The bitmap the ImageView is showing right now.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void cropScreenShowsRotatesAndHandsOnThePhoto() throws Exception {
        Sivraman_CropActivity activity = cropScreen();
        ImageView img = activity.findViewById(R.id.img1);
        assertEquals(40, shown(img).getWidth());
        assertEquals(20, shown(img).getHeight());

        // A quarter turn swaps width and height, so 40x20 becomes 20x40.
        activity.findViewById(R.id.btnleft).performClick();
        assertEquals(20, shown(img).getWidth());
        assertEquals(40, shown(img).getHeight());

        // The asserts show that btnright ends the screen with RESULT_OK.
        activity.findViewById(R.id.btnright).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropMakesASquareForTheEraseScreen() throws Exception {
        Sivraman_CropActivity activity = cropScreen();
        activity.findViewById(R.id.btncrop).performClick();
        // The crop is a square with the shorter side of the 40x20 photo: 20.
        assertEquals(20, Utilsa.croppy.getWidth());
        assertEquals(20, Utilsa.croppy.getHeight());
        assertEquals(EraseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dragErasesUnderTheFingerAndDoneOpensTheEditor() {
        Utilsa.croppy = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Utilsa.croppy.eraseColor(Color.BLUE);
        EraseActivity activity = Robolectric.buildActivity(EraseActivity.class).setup().get();
        ImageView img = activity.findViewById(R.id.eraseimg);
        float w = img.getWidth(), h = img.getHeight();
        // View points map to bitmap pixels by the view-to-bitmap ratio. The centre gives (50, 50),
        // a quarter of the width gives about (25, 50) and the corner gives (0, 0). Every action,
        // moves included, erases.
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2, h / 2, 0));
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w / 4, h / 2, 0));
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));

        activity.findViewById(R.id.done).performClick();
        Bitmap erased = Utilsa.croppy;
        assertEquals(0, Color.alpha(erased.getPixel(50, 50)));
        assertEquals(0, Color.alpha(erased.getPixel(25, 50)));
        assertEquals(0, Color.alpha(erased.getPixel(0, 0)));
        // The brush radius is 100/20 = 5 pixels, so (50, 80), 30 pixels from the nearest touch,
        // and the far corner both stay blue.
        assertEquals(Color.BLUE, erased.getPixel(50, 80));
        assertEquals(Color.BLUE, erased.getPixel(99, 99));
        assertEquals(EditAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
