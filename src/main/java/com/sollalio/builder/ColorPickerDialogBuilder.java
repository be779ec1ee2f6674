/*
 * Assembles a colour-picking AlertDialog. A vertical LinearLayout holds a ColorPickerView and,
 * after showColorEdit(true), an EditText below it that the view keeps in sync as hex. Each setter
 * forwards to the wrapped AlertDialog.Builder or to the view and returns this for chaining.
 * build() only creates the dialog. The positive button reads the view's selection when it is
 * pressed, so touches on the wheel and hex typed in the field both decide the colour handed to the
 * ColorPickerClickListener.
 */
package com.sollalio.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sollalio.christmasphotoeditor.ColorPickerView;
import com.sollalio.christmasphotoeditor.OnColorChangedListener;
import com.sollalio.christmasphotoeditor.OnColorSelectedListener;

/**
 * Builds an AlertDialog around a ColorPickerView, with an optional hex edit field below the wheel.
 */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final LinearLayout layout;
    private final ColorPickerView colorPickerView;
    private final EditText colorEdit;

    /**
     * The edit field is created here but joins the layout only in showColorEdit. Until then the
     * wheel is the layout's only child; once added, the field is child 1 after the wheel at child
     * 0.
     */
    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        colorPickerView = new ColorPickerView(context);
        layout.addView(colorPickerView);
        colorEdit = new EditText(context);
        builder.setView(layout);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(int title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Only stores the colour in the view, and an edit field attached earlier keeps its old text.
     * Call this before showColorEdit(true) for the field to start at this colour.
     */
    public ColorPickerDialogBuilder initialColor(int initialColor) {
        colorPickerView.setColor(initialColor);
        return this;
    }

    /**
     * FLOWER is the one wheel that ColorPickerView draws.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        colorPickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        colorPickerView.setOnColorChangedListener(listener);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorPickerView.setOnColorSelectedListener(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Read at click time, so it reflects the last touch or the last valid hex typed;
                // the same value also fills the one-element array.
                int color = colorPickerView.getSelectedColor();
                onClickListener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    /**
     * Call this with true once at most: adding the same EditText a second time throws, because it
     * already has a parent. false leaves the layout unchanged.
     */
    public ColorPickerDialogBuilder showColorEdit(boolean showEdit) {
        if (showEdit) {
            layout.addView(colorEdit);
            colorPickerView.setColorEdit(colorEdit);
        }
        return this;
    }

    /**
     * Applies whether or not the field was added to the layout.
     */
    public ColorPickerDialogBuilder setColorEditTextColor(int argb) {
        colorEdit.setTextColor(argb);
        return this;
    }

    /**
     * Creates the dialog without showing it; the caller shows it.
     */
    public AlertDialog build() {
        return builder.create();
    }
}
