/*
 * Draws a round palette of dots and turns a touch into the colour of the dot under it. density
 * sets both the number of rings and the gap between them. Drawing and touch share the same ring
 * and dot maths, so a touch always picks the colour of a drawn dot. selectedColor is the single
 * shared value: touches and valid hex in the attached edit field write it, and getSelectedColor
 * reads it. After a touch, the edit field is rewritten first, then the changed listener and the
 * selected listener are told, in that order.
 */
package com.sollalio.christmasphotoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Colour wheel of dots: density rings, hue round the wheel and saturation out from the middle.
 * Touching it selects the nearest dot's colour.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER }

    private int density = 10;
    private int selectedColor;
    private OnColorChangedListener colorChangedListener;
    private OnColorSelectedListener colorSelectedListener;
    private EditText colorEdit;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListener = listener;
    }

    /**
     * The edit field shows the selected colour as hex; a valid colour typed there is selected.
     */
    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        // The text is filled in before the watcher is added, so this first value does not feed
        // back into selectedColor.
        colorEdit.setText(hex(selectedColor));
        colorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Color.parseColor throws on half-typed or malformed input, which the catch
                    // below ignores. Text set from onTouchEvent also lands here and parses back to
                    // the same colour.
                    selectedColor = Color.parseColor(s.toString());
                    invalidate();
                } catch (Exception e) {
                    // Not a colour (yet): the selection stays.
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private static String hex(int color) {
        // Eight upper-case hex digits, alpha first: white (-1) gives #FFFFFFFF.
        return String.format("#%08X", color);
    }

    /** Distance between rings, in pixels. */
    private float step() {
        // Half the width is the wheel's radius, split into density rings. A view 200 px wide with
        // density 10 has rings 10 px apart.
        return getWidth() / 2f / density;
    }

    private static int dots(int ring) {
        // Ring 0 is the single centre dot; ring n holds 6n dots, so ring 9 has 54.
        return Math.max(1, 6 * ring);
    }

    private int colorAt(int ring, int dot) {
        // Hue goes round the ring in equal steps, and saturation rises from 0 at the centre to 1
        // on ring density-1. With density 10, ring 9 dot 0 is hue 0 at full saturation, which is
        // red, and ring 0 is white.
        return Color.HSVToColor(new float[]{360f * dot / dots(ring), ring / (density - 1f), 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = step();
        for (int ring = 0; ring < density; ring++) {
            for (int dot = 0; dot < dots(ring); dot++) {
                double angle = 2 * Math.PI * dot / dots(ring);
                paint.setColor(colorAt(ring, dot));
                // Each dot sits step*ring from the centre, and with radius step/2 neighbouring
                // rings just touch. Screen y points down, so dots run clockwise as the angle
                // grows.
                canvas.drawCircle(getWidth() / 2f + (float) (step * ring * Math.cos(angle)),
                        getHeight() / 2f + (float) (step * ring * Math.sin(angle)), step / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        // Picks the nearest ring, clamped to the outer ring so that touches in the corners still
        // choose a colour. For example, with width 200 and density 10, a touch at x 199 on the
        // middle row gives 99/10, which rounds to 10 and is clamped to 9.
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step()));
        // Maps atan2's -180..180 degrees to 0..360 to match the dot angles drawn in onDraw.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        // Rounding just below 360 degrees can give dots(ring); the modulo wraps that back to dot
        // 0.
        selectedColor = colorAt(ring, (int) Math.round(angle / 360 * dots(ring)) % dots(ring));
        invalidate();
        if (colorEdit != null) {
            colorEdit.setText(hex(selectedColor));
        }
        if (colorChangedListener != null) {
            colorChangedListener.onColorChanged(selectedColor);
        }
        if (colorSelectedListener != null) {
            colorSelectedListener.onColorSelected(selectedColor);
        }
        // Every action is consumed, so a drag keeps re-selecting the dot under the finger.
        return true;
    }
}
