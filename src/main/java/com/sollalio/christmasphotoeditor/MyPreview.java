/*
 * Shows one saved image at a time with prev and next buttons that step through a list of file
 * paths, wrapping around at either end. The start index and a path list arrive as Intent extras.
 * If the app-named folder on external storage can be listed, its files replace that list, in
 * reverse string order. A counter shows the 1-based position over the list size. Share and delete
 * act on the path at the current index of the array built from the extras, and going back, or
 * finishing a delete, opens MyCreation1.
 */
package com.sollalio.christmasphotoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyPreview extends Activity{

	String[] array;
	ImageView imageview;
	View v;
	ImageButton remind;
    int position;
	public static Bitmap resize, bmp;
	private File[] listFile;
	ArrayList<String> filepath, img;
	ImageView share, delete,prev,next;
	Animation pulse,animation1;
	TextView text,statuscount;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ashley_spinner_color_activity_preview);
		Intent intt = getIntent();
		// getExtras() must not be null, and the index must fall inside img, because
		// img.get(position) uses it straight away.
		position = intt.getExtras().getInt("position");
		filepath = intt.getStringArrayListExtra("filepath");

		// convert to array.
		array = filepath.toArray(new String[filepath.size()]);


		share=findViewById(R.id.share);
		delete=findViewById(R.id.delete);
		prev=findViewById(R.id.prev);
		next=findViewById(R.id.next);
		statuscount=findViewById(R.id.statuscount);
		// Both buttons are sized as a share of the screen: 126 of every 1080 pixels across and 126
		// of every 1920 down. A 720x1280 screen gives 720*126/1080 = 84 by 1280*126/1920 = 84.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels *126/ 1080,getResources().getDisplayMetrics().heightPixels *126/ 1920);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		prev.setLayoutParams(params);
		next.setLayoutParams(params);
		
		imageview = findViewById(R.id.imageView1);

		/* scan memory file here */

		String root = getResources().getString(R.string.app_name);
		File f = new File(Environment.getExternalStorageDirectory() + "/" + root);
		img = filepath;
		if (f.isDirectory()) {
			listFile = f.listFiles();
			if (listFile != null) {

				// If the folder is missing or unreadable, img stays the list the caller passed.
				img = new ArrayList<String>();
				for (int i = 0; i < listFile.length; i++) {
					img.add(listFile[i].getAbsolutePath());
					// reverseOrder compares whole path strings, so ".../b.jpg" sorts before
					// ".../a.jpg". The list is in its final order once the last file has been
					// added.
					Collections.sort(img,Collections.reverseOrder());
				}
			}
		}


		// The counter is 1-based: index 0 in a list of 5 shows "1/5".
		statuscount.setText((position+1)+ "/" + img.size());
		
		animation1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink);
		imageview.startAnimation(animation1);
		Glide.with(this).load("file://" + img.get(position)).into(imageview);
		prev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Wraps backward: with 4 images at index 0, position becomes -1, is reset to 3,
				// and the counter shows "4/4".
				position--;
				if(position<0){
					position=img.size()-1;
					Glide.with(MyPreview.this).load("file://" + img.get(position)).into(imageview);
					imageview.startAnimation(animation1);
					statuscount.setText((position+1)+ "/" + img.size());
				}

				else{
					Glide.with(MyPreview.this).load("file://" + img.get(position)).into(imageview);
					    imageview.startAnimation(animation1);
					statuscount.setText((position+1)+ "/" + img.size());
				}
				
			}
		});
		
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Wraps forward: with 4 images at index 3, position becomes 4, which equals the
				// size, so it resets to 0 and the counter shows "1/4".
				position++;
				if(position==img.size()){
					position=0;
					Glide.with(MyPreview.this).load("file://" + img.get(position)).into(imageview);
					imageview.startAnimation(animation1);
					statuscount.setText((position+1)+ "/" + img.size());
				}

				else{
					Glide.with(MyPreview.this).load("file://" + img.get(position)).into(imageview);
					     imageview.startAnimation(animation1);
					statuscount.setText((position+1)+ "/" + img.size());
				}
				
			}
		});
		
	}

	/**
	 * Closes the screen if any requested permission was denied.
	 */
     private static final int PERMISSION_REQUEST_CODE = 100;
		@Override
		public void onRequestPermissionsResult(int requestCode,
				String[] permissions,
				int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);

			// Each permission and result pair is logged before it is checked, so entries after the
			// first denial are neither logged nor checked.
			switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				for(int i=0;i<grantResults.length;i++){
					Log.e("Pr",permissions[i]+"  "+grantResults[i]);
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						
						finish();
						return;
						
					}}
			}
		}


	/**
	 * Dispatches on the clicked view's id. Any id other than share, delete or back does nothing.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.share) {

			shareImage(array[position]);

		} else if (v.getId() == R.id.delete) {
			
			// Deleting goes through a confirmation dialog. The file is removed only when "yes" is
			// pressed.
			open(v);

		} else if (v.getId() == R.id.back) {
			Intent i=new Intent(getApplicationContext(),MyCreation1.class);
			startActivity(i);
			finish();
		}
	}

@Override
public void onBackPressed() {
	Intent i = new Intent(getApplicationContext(),MyCreation1.class);
	startActivity(i);
	finish();
	
}	
	/** show alert dialog for delete image */
	public void open(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(MyPreview.this);

		builder.setMessage("Are you sure,You wanted to Delete??");

		builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Deletes the path at the current index of the array built from the Intent extras.
				deleteImage(array[position]);
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// "No" only closes the dialog, and nothing is deleted.
				return;

			}
		});

		builder.create().show();

	}

	/* delete an image from sdcard. */

	private void deleteImage(String path) {
		// The boolean returned by delete() is ignored, so the broadcast and the navigation below
		// run whether or not the file was removed.
		File fdelete = new File(path);
		fdelete.delete();
		// On KitKat and later, only the deleted file's URI is sent for scanning. On earlier
		// versions, ACTION_MEDIA_MOUNTED is broadcast for the whole storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

			Uri contentUri = Uri.fromFile(fdelete);

			intent.setData(contentUri);

			MyPreview.this.sendBroadcast(intent);

		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
					+ Environment.getExternalStorageDirectory())));

		}


		
		// Starts MyCreation1 without finishing this activity.
		Intent i=new Intent(getApplicationContext(),MyCreation1.class);
		startActivity(i);
		

	}

	/* share save image to other application. */

	public void shareImage(String path) {
		Uri uri = Uri.parse("file://" + new File(path).getAbsolutePath());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share image File"));
	}

}
