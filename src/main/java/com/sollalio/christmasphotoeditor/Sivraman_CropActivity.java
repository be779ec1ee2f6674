/*
 * Lets the user crop a picture to a square. The image at Utilsa.seturi loads into a CropImageView
 * locked to 1:1, the left button rotates it by -90, and the crop button stores the cropped bitmap
 * in Utilsa.croppy, then opens EraseActivity and closes. The right button instead puts bmp1 into
 * Utilsa.croppy and returns RESULT_OK. onActivityResult handles gallery picks for request codes 10
 * and 11, scaling them to the screen. It also handles camera results, which copy temp.jpg into a
 * new JPEG and scale it to 720x720. Both bitmapResize methods fit a bitmap inside the screen and
 * keep its aspect ratio.
 */
package com.sollalio.christmasphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Sivraman_CropActivity extends Activity {
    Context cn;
    CropImageView  img;
    ImageView btncrop,btnleft;
    ImageButton btnright,backy;
    Bitmap rotatebit, bmp1;
    public static Uri selectedImage;
    public static Bitmap cropbit, bc, finbit;
    private static final int SELECT_PICTURE = 100;
    public static final int RESULT_LOAD_IMAGE = 10;
    private static final int CAMERA_REQUEST = 1000;
    private static final String TAG = null;
    /**
     * Screen height and width in pixels, set in onCreate. The instance bitmapResize reads them.
     */
    int h, w;
    public static boolean check = true;
    public static Bitmap bitmap;
    RelativeLayout savelay;
    ImageView disimg;
    /**
     * Holds the last rotation step set by the left button. It stays -90 however often that button
     * is tapped.
     */
    float angle = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sivraman_activity_crop);
        cn = this;

        img = findViewById(R.id.img1);
        // The crop window is locked to a square, so every cropped bitmap has equal width and
        // height.
        img.setFixedAspectRatio(true);
        img.setAspectRatio(1, 1);

        btnleft = findViewById(R.id.btnleft);
        btncrop = findViewById(R.id.btncrop);
        btnright = findViewById(R.id.btnright);
        disimg = findViewById(R.id.disimg);
        backy = findViewById(R.id.backy);
        savelay = findViewById(R.id.laycenter);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        h = dm.heightPixels;
        w = dm.widthPixels;


        /* loading Image using CropImageView */
        img.setImageUriAsync(Utilsa.seturi);


        // The rotate and crop buttons get 210/1080 of the screen width and 150/1920 of its height:
        // 210x150 on a 1080x1920 screen, 140x100 on 720x1280.
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels  * 210/ 1080, getResources().getDisplayMetrics().heightPixels * 150/ 1920);
        btnleft.setLayoutParams(left);
        btncrop.setLayoutParams(left);


        /* onClick Handler for all Buttons. */


        backy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        btnleft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                angle = -90;
                // Each tap rotates the shown image by another -90 degrees inside the crop view.
                img.rotateImage(-90);


            }
        });
        btncrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The crop is written to the static Utilsa.croppy before EraseActivity starts, so
                // it is already in place when that activity is created.
                cropbit = img.getCroppedImage();
                Utilsa.croppy = cropbit;

                Intent i = new Intent(getApplicationContext(),EraseActivity.class);
                startActivity(i);
                finish();
            }
        });


        btnright.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // bmp1 is set only by a request-code-11 result, so it is null if no such result
                // has arrived.
                Utilsa.croppy = bmp1;
                Intent i = new Intent(getApplicationContext(), EditAct.class);
                // setResult only hands this intent back to the activity that started this one. It
                // does not launch EditAct.
                setResult(RESULT_OK, i);
                finish();

            }
        });
    }


    /* get image from gallery. */

    private void getImageFromAlbum() {

        try {
            Intent i = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // The picked image returns to onActivityResult with code RESULT_LOAD_IMAGE (10). Any
            // exception here is only logged.
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // finish() does not return from this method, so the request-code checks below still run.
        if (data == null && resultCode != RESULT_OK)
            finish();

        // A code-10 result keeps the URI in the static selectedImage and a screen-fitted copy in
        // the static bc. The crop view is not updated.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {

            selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

            // Move to first row
            cursor.moveToFirst();

            try {
                // The full image is decoded first and then resized with the static bitmapResize,
                // which uses cn, this activity, for the display metrics.
                bc = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                bc = bitmapResize(cn, bc);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // A code-11 result is resized to the screen, shown in the crop view, and the 1:1 lock is
        // applied again. Any exception shows a toast and leaves through onBackPressed.
        if (requestCode == 11) {
            try {
                Uri selectedImage = data.getData();
                bmp1 = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                bmp1 = bitmapResize(cn, bmp1);
                img.setImageBitmap(bmp1);
                img.setFixedAspectRatio(true);
                img.setAspectRatio(1, 1);


            } catch (Exception e) {
                Toast.makeText(cn, "There is some problem", Toast.LENGTH_SHORT).show();
                onBackPressed();
                e.printStackTrace();

            }
        }

        /* Get Camera Result And Show in CropActivity.*/

        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Utilsa.fromCamera = true;
            // Searches the top level of external storage for a file named temp.jpg. If none is
            // found, f stays the storage root directory.
            File f = new File(Environment.getExternalStorageDirectory().toString());
            for (File temp : f.listFiles()) {
                if (temp.getName().equals("temp.jpg")) {
                    f = temp;
                    break;
                }
            }
            try {
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapOptions);
                // The copy goes into Phoenix/default under the storage root, named by the current
                // time in milliseconds. If that folder cannot be opened, the FileNotFoundException
                // is only printed.
                String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator
                        + "default";

                // The temp file is deleted after decoding and before the copy is written.
                f.delete();
                OutputStream outFile = null;
                File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    outFile = new FileOutputStream(file);
                    // A quality of 0 is the lowest JPEG quality, which gives the smallest file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 0, outFile);
                    outFile.flush();
                    outFile.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Scales to exactly 720x720 without filtering, whatever the source shape, so a
            // non-square photo is stretched.
            bitmap = Bitmap.createScaledBitmap(bitmap, 720, 720, false);


        }
    }

    /**
     * Returns a new bitmap rotated by angle degrees, with filtering on. For quarter turns, width
     * and height swap: 400x300 becomes 300x400.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Copies the view's drawing cache into a new bitmap before turning the cache off, because
     * turning it off discards the cache.
     */
    public static Bitmap getScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /* resize image to fit the screen before showing to user. */


    public static Bitmap bitmapResize(Context ct, Bitmap in) {


        // ct must be an Activity, since it is cast to read the window's display metrics. Any other
        // Context throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) ct).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int h = dm.heightPixels;
        int w = dm.widthPixels;

        int new_Height = 0;
        int new_Width = 0;
        int image_Width = in.getWidth();
        int image_Height = in.getHeight();

// landscape or square image: fit to screen width.

        if (image_Width >= image_Height) {
            // Example on a 1080x1920 screen: a 4000x3000 image gets 3000*1080/4000 = 810 high by
            // 1080 wide, and 810 fits under 1920. A 500x500 image becomes 1080x1080.
            new_Height = (image_Height * w) / image_Width;
            new_Width = w;


// scaled height exceeds the screen height

            if (new_Height > h) {
                // Applies only when the screen is wider than the scaled image allows. With w=1920,
                // h=1080 and a 1000x900 image: the height is first 1728, then the width becomes
                // 1920*1080/1728 = 1200 and the height 1080, keeping the 10:9 ratio.
                new_Width = (w * h) / new_Height;
                new_Height = h;
            }

        } else if (image_Width < image_Height) {
            // Portrait images fit the screen height first. On 1080x1920, a 1000x3000 image becomes
            // 1000*1920/3000 = 640 wide by 1920 high.
            new_Width = (image_Width * h) / image_Height;
            new_Height = h;

// scaled width exceeds the screen width

            if (new_Width > w) {
                new_Height = (h * w) / new_Width;
                new_Width = w;

            }

        }

/// Here we create the bitmap with a new height/width

        return Bitmap.createScaledBitmap(in, new_Width, new_Height, true);
    }

    /**
     * Same fitting as the static version, but it uses the h and w fields set in onCreate, so it
     * must be called after onCreate. Before that both are 0, which gives a 0 size that
     * createScaledBitmap rejects with IllegalArgumentException.
     */
    public Bitmap bitmapResize(Bitmap in) {


        int new_Height = 0;
        int new_Width = 0;
        int image_Width = in.getWidth();
        int image_Height = in.getHeight();

// landscape or square image: fit to screen width.

        if (image_Width >= image_Height) {
            new_Height = (image_Height * w) / image_Width;
            new_Width = w;


// scaled height exceeds the screen height

            if (new_Height > h) {
                new_Width = (w * h) / new_Height;
                new_Height = h;
            }

        } else if (image_Width < image_Height) {
            new_Width = (image_Width * h) / image_Height;
            new_Height = h;

// scaled width exceeds the screen width

            if (new_Width > w) {
                new_Height = (h * w) / new_Width;
                new_Width = w;

            }

        }

/// Here we create the bitmap with a new height/width

        return Bitmap.createScaledBitmap(in, new_Width, new_Height, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

}
