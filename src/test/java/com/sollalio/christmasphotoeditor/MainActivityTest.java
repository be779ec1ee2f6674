/*
 * Follows the launcher screen in one test. It checks that MainActivity is the manifest's launcher
 * and that the photo button asks to pick from external images. A cancelled pick must leave
 * Utilsa.seturi null and start nothing, while a picked Uri is stored there and opens
 * Sivraman_CropActivity. The mycreation button must open MyCreation1.
 */
package com.sollalio.christmasphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherPicksAPhotoForTheCropScreenAndOpensTheList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.photo).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // seturi is static and may keep a value from another test in the same process, so clearing
        // it makes the null check meaningful.
        Utilsa.seturi = null;
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(Utilsa.seturi);
        // getNextStartedActivity takes intents from a queue, so null here means the cancel started
        // nothing new.
        assertNull(shadow.getNextStartedActivity());

        // The Uri is only compared, never opened, because Robolectric records started activities
        // without creating them.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, Utilsa.seturi);
        assertEquals(Sivraman_CropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.mycreation).performClick();
        assertEquals(MyCreation1.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
