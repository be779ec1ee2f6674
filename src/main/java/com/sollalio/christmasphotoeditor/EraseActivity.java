package com.sollalio.christmasphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Erases parts of the cropped photo from Utilsa.croppy: a finger dragged over it makes a round
 * spot under it transparent. "Done" hands the result on to EditAct through Utilsa.croppy.
 */
public class EraseActivity extends Activity {
    ImageView img;
    Bitmap bit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erase);

        img = findViewById(R.id.eraseimg);
        bit = Utilsa.croppy.copy(Bitmap.Config.ARGB_8888, true);
        bit.setHasAlpha(true);
        img.setImageBitmap(bit);

        img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The view stretches the bitmap over its bounds (fitXY), so view coordinates scale
                // straight to bitmap coordinates.
                erase((int) (event.getX() * bit.getWidth() / v.getWidth()), (int) (event.getY() * bit.getHeight() / v.getHeight()));
                img.invalidate();
                return true;
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilsa.croppy = bit;
                startActivity(new Intent(getApplicationContext(), EditAct.class));
                finish();
            }
        });
    }

    /**
     * Clears the pixels within the brush radius (a twentieth of the width) of the bitmap point cx, cy.
     */
    void erase(int cx, int cy) {
        int r = Math.max(1, bit.getWidth() / 20);
        for (int x = Math.max(0, cx - r); x <= Math.min(bit.getWidth() - 1, cx + r); x++) {
            for (int y = Math.max(0, cy - r); y <= Math.min(bit.getHeight() - 1, cy + r); y++) {
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
                    bit.setPixel(x, y, Color.TRANSPARENT);
                }
            }
        }
    }
}
