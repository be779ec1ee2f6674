/*
 * Robolectric tests of the saved-pictures grid and the MyPreview screen. Setup writes three small
 * JPEGs, named like timestamps and written out of order, into the app folder. It also keeps the
 * newest-first path list the grid is expected to build. The preview helper passes that list and a
 * position straight to MyPreview, as the grid does, so the preview tests do not depend on the
 * folder.
 */
package com.sollalio.christmasphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    File dir;
    ArrayList<String> newestFirst = new ArrayList<String>();

    @Before
    public void save() throws Exception {
        dir = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        dir.mkdirs();
        // Written out of order so the test shows the grid sorts the files rather than keeping the
        // listing order.
        for (String name : new String[]{"3000.jpg", "1000.jpg", "2000.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        for (String name : new String[]{"3000.jpg", "2000.jpg", "1000.jpg"}) {
            newestFirst.add(new File(dir, name).getAbsolutePath());
        }
    }

    /**
     * Uses the same extras that MyCreation1 puts on its intent: position and filepath.
     */
    private MyPreview preview(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPreview.class)
                .putExtra("position", position).putStringArrayListExtra("filepath", newestFirst);
        return Robolectric.buildActivity(MyPreview.class, intent).setup().get();
    }

    private static String started(android.app.Activity activity) {
        // Class name of the next activity the screen started, taken from Robolectric's record.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listShowsNewestFirstAndOpensThePreview() {
        MyCreation1 activity = Robolectric.buildActivity(MyCreation1.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the middle file, 2000.jpg, in the newest-first list.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPreview.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(newestFirst, intent.getStringArrayListExtra("filepath"));
    }

    @Test
    public void missingFolderShowsAnEmptyListAndThePreviewKeepsItsList() {
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
        GridView grid = Robolectric.buildActivity(MyCreation1.class).setup().get().findViewById(R.id.grid);
        assertEquals(0, grid.getAdapter().getCount());
        // The preview counts from the list in its intent, not from the folder, so position 1 of
        // three still shows 2/3.
        assertEquals("2/3", ((TextView) preview(1).findViewById(R.id.statuscount)).getText().toString());
    }

    @Test
    public void previewCountsAndWrapsBothWays() {
        MyPreview activity = preview(0);
        TextView count = activity.findViewById(R.id.statuscount);
        // The counter shows position plus one over the list size. prev from the first picture
        // wraps to the last, and next from the last wraps back to the first.
        assertEquals("1/3", count.getText().toString());
        activity.findViewById(R.id.prev).performClick();
        assertEquals("3/3", count.getText().toString());
        activity.findViewById(R.id.next).performClick();
        assertEquals("1/3", count.getText().toString());
        activity.findViewById(R.id.next).performClick();
        assertEquals("2/3", count.getText().toString());
    }

    @Test
    public void shareSendsTheImage() {
        MyPreview activity = preview(1);
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared stream is a Uri whose path is the path of the picture shown.
        assertEquals(newestFirst.get(1), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndReopensTheList() {
        MyPreview activity = preview(2);
        File shown = new File(newestFirst.get(2));
        activity.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.exists());

        activity.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.exists());
        // After deleting, the preview goes back to the grid, which lists the folder again when it
        // is created.
        assertEquals(MyCreation1.class.getName(), started(activity));
    }

    @Test
    public void backReopensTheList() {
        MyPreview activity = preview(0);
        activity.findViewById(R.id.back).performClick();
        assertEquals(MyCreation1.class.getName(), started(activity));
        // Back starts the grid again and closes the preview.
        assertTrue(activity.isFinishing());
    }
}
