/*
 * Drives EditAct under Robolectric, building a fresh activity for each test after seeding
 * Utilsa.croppy with a blank 50 by 50 bitmap. One test taps a thumb in the recycler and waits for
 * the frame view to get its image. Another presses the text button and hands a result back
 * carrying EditAct.stickbit. A third presses save and checks the JPEG written to external storage
 * and the start of MyCreation1.
 */
package com.sollalio.christmasphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditActTest {
    EditAct activity;

    @Before
    public void open() {
        // Set before buildActivity, so the static is in place when setup() runs the activity's
        // lifecycle.
        Utilsa.croppy = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(EditAct.class).setup().get();
    }

    @Test
    public void tappingAThumbLaysItOverThePhotoAsFrame() throws Exception {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The list must hold exactly one item per file in the assets' thumbs folder.
        assertEquals(activity.getAssets().list("thumbs").length, recycler.getAdapter().getItemCount());
        // Child 1 is the second thumb in asset order.
        recycler.getChildAt(1).performClick();

        ImageView frame = activity.findViewById(R.id.frame);
        // The frame image is not set during the click itself, so this polls up to 500 rounds of 10
        // ms, about five seconds. Each round idles the main looper so tasks posted to it can run.
        for (int i = 0; i < 500 && frame.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The thumbs, in asset order, are gold, green and red borders.
        assertEquals(Color.rgb(46, 125, 50), ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void textResultPutsTheStickerOnThePicture() {
        activity.findViewById(R.id.text).performClick();
        // The recorded intent is passed back to receiveResult below, which delivers the result as
        // a reply to this request.
        Intent addText = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddText.class.getName(), addText.getComponent().getClassName());
        // Assigned before the result arrives, because the check below expects the sticker view to
        // show this very bitmap.
        EditAct.stickbit = Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(addText, Activity.RESULT_OK, new Intent());
        // assertSame demands the identical object, not an equal copy.
        assertSame(EditAct.stickbit, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.sticker)).getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesThePictureAndOpensTheList() {
        activity.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).listFiles();
        // Exactly one file is expected, so the folder must hold nothing from an earlier save.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(picture);
        // The saved JPEG must match the picture view's laid-out width and height.
        assertEquals(activity.findViewById(R.id.picture).getWidth(), picture.getWidth());
        assertEquals(activity.findViewById(R.id.picture).getHeight(), picture.getHeight());
        assertEquals(MyCreation1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
