/*
 * Robolectric tests of the AddText screen, driven through its views. They cover the text dialog
 * shown at start, the font grid, the size SeekBar bands, the shadow toggle, the colour picker
 * dialog and the Done button that hands the text back. Dialogs are fetched as Robolectric's latest
 * AlertDialog after idling the main looper.
 */
package com.sollalio.christmasphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddTextTest {
    AddText activity;
    TextView preview;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AddText.class).setup().get();
        preview = activity.findViewById(R.id.edittext);
    }

    private static AlertDialog latest() {
        // Runs posted work so that a dialog shown from a callback is already open when it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void submit(String text) {
        AlertDialog dialog = latest();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.entertext)).setText(text);
        dialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void textDialogOpensAtOnceAndRejectsEmptyText() {
        // No click is needed first, because the text dialog is already open after setup. Empty
        // text raises a warning dialog instead of closing it.
        submit("");
        AlertDialog warning = latest();
        assertEquals("Enter Value !!", shadowOf(warning).getMessage());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        submit("Merry Christmas");
        assertEquals("Merry Christmas", preview.getText().toString());
        assertFalse(latest().isShowing());

        activity.findViewById(R.id.addtext).performClick();
        latest().findViewById(R.id.cancel).performClick();
        // Once text exists, cancelling a reopened dialog keeps the screen open, unlike in the next
        // test.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelBeforeAnyTextLeavesTheScreen() {
        latest().findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontSizeAndShadowStyleTheText() {
        submit("Noel");
        GridView fonts = activity.findViewById(R.id.list1);
        activity.findViewById(R.id.setstyle).performClick();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        Typeface before = preview.getTypeface();
        fonts.performItemClick(null, 1, 1);
        assertNotEquals(before, preview.getTypeface());

        activity.findViewById(R.id.setsize).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekser).getVisibility());
        assertEquals(View.GONE, fonts.getVisibility());
        SeekBar seek = activity.findViewById(R.id.textOpacoty_seek);
        // Each pair is a progress value and the scalet expected for it; 20 and 21 sit on either
        // side of a band edge. For each, the text size is progress minus 15, so 60 gives 45.
        int[][] bands = {{20, 10}, {21, 7}, {60, 5}, {80, 4}, {100, 2}};
        for (int[] band : bands) {
            seek.setProgress(band[0]);
            assertEquals(band[1], Utilsdata.scalet);
            assertEquals(band[0] - 15, preview.getTextSize(), 0.01);
        }
        seek.setProgress(10);
        // Below the bands the size is 1, not the -5 that the subtraction would give.
        assertEquals(1, preview.getTextSize(), 0.01);

        // The gradient button turns a gray shadow on, and a second press turns it off.
        activity.findViewById(R.id.gradient).performClick();
        assertEquals(activity.getColor(R.color.gray), preview.getShadowColor());
        activity.findViewById(R.id.gradient).performClick();
        assertEquals(0, preview.getShadowColor());
    }

    @Test
    public void colourPickerColoursTheTextFromTheWheelOrATypedHex() {
        activity.findViewById(R.id.setcolor).performClick();
        // The dialog's custom frame holds the builder's layout, whose child 0 is the wheel and
        // child 1 the hex field.
        ViewGroup picker = (ViewGroup) ((ViewGroup) latest().findViewById(android.R.id.custom)).getChildAt(0);
        ColorPickerView wheel = (ColorPickerView) picker.getChildAt(0);
        EditText hex = (EditText) picker.getChildAt(1);
        // The field starts at opaque white.
        assertEquals("#FFFFFFFF", hex.getText().toString());
        // The right edge of the wheel is its outer ring at hue 0: full red.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        assertEquals("#FFFF0000", hex.getText().toString());
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, preview.getCurrentTextColor());

        activity.findViewById(R.id.setcolor).performClick();
        picker = (ViewGroup) ((ViewGroup) latest().findViewById(android.R.id.custom)).getChildAt(0);
        hex = (EditText) picker.getChildAt(1);
        hex.setText("#FF00FF00");
        // Color.parseColor rejects #0F0F, so the green typed just before stays selected.
        hex.setText("#0F0F");
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, preview.getCurrentTextColor());
    }

    @Test
    public void doneHandsTheTextAsABitmap() {
        submit("Ho ho");
        // Cleared first so that the assert below shows Done set it.
        EditAct.stickbit = null;
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.done).performClick();
        assertNotNull(EditAct.stickbit);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
