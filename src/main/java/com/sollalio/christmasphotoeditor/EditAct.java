package com.sollalio.christmasphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editor: lays a frame from assets/thumbs and a text sticker from AddText over the photo in
 * Utilsa.croppy, and saves the picture into the folder that MyCreation1 and MyPreview read.
 */
public class EditAct extends Activity {
    /**
     * The text sticker AddText hands back, since its result intent carries no extras.
     */
    public static Bitmap stickbit;
    private static final int ADD_TEXT = 20;
    ImageView photo, frame, sticker;
    RelativeLayout picture;
    RecyclerView recycler;
    String[] thumbs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editact);

        photo = findViewById(R.id.photo);
        frame = findViewById(R.id.frame);
        sticker = findViewById(R.id.sticker);
        picture = findViewById(R.id.picture);
        recycler = findViewById(R.id.recycler);

        photo.setImageBitmap(Utilsa.croppy);

        try {
            thumbs = getAssets().list("thumbs");
        } catch (IOException e) {
            thumbs = new String[0];
        }
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new StickerAdapter(EditAct.this, thumbs));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(EditAct.this, AddText.class), ADD_TEXT);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Lays the thumb at position over the photo as its frame.
     */
    public void setfram(int position) {
        Glide.with(this).load("file:///android_asset/thumbs/" + StickerAdapter.images[position]).into(frame);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_TEXT && resultCode == RESULT_OK) {
            sticker.setImageBitmap(stickbit);
        }
    }

    /**
     * Writes the picture (photo, frame and text) as <millis>.jpg into the app folder and opens the list.
     */
    void save() {
        Bitmap bitmap = Sivraman_CropActivity.getScreenShot(picture);
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "There is some problem", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getApplicationContext(), MyCreation1.class));
    }
}
