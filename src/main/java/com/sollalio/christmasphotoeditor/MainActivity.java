/*
 * Launcher screen: one button goes to the gallery and carries the picked image on to the crop
 * screen, and the other opens the grid of saved pictures.
 */
package com.sollalio.christmasphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * Launcher screen: "Photo" picks an image to crop, "My Creation" lists the saved pictures.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back in onActivityResult under the crop screen's request
                // code.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, Sivraman_CropActivity.RESULT_LOAD_IMAGE);
            }
        });
        findViewById(R.id.mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCreation1.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Sivraman_CropActivity.RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            // The crop screen reads the picked image from this static field, so it must be set
            // before that screen starts. A cancelled pick, or one with no data, starts nothing.
            Utilsa.seturi = data.getData();
            startActivity(new Intent(MainActivity.this, Sivraman_CropActivity.class));
        }
    }
}
