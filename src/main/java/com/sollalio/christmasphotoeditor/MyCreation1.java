/*
 * Lists the files in the app folder on external storage as square thumbnails in a grid, newest
 * name first. A tap opens the chosen picture in MyPreview along with the whole list.
 */
package com.sollalio.christmasphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid of the saved pictures, newest first; a tap opens MyPreview on that picture.
 */
public class MyCreation1 extends Activity {
    GridView grid;
    ArrayList<String> img = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycreation);
        grid = findViewById(R.id.grid);

        // The same list as MyPreview builds: the app folder's files in reverse path order.
        File[] listFile = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)).listFiles();
        // listFiles returns null when the folder does not exist yet, which leaves the grid empty.
        if (listFile != null) {
            for (File f : listFile) {
                img.add(f.getAbsolutePath());
            }
        }
        // Sorts the full paths in reverse string order, so 3000.jpg comes before 2000.jpg.
        // Timestamp names sort in time order only while they have the same number of digits.
        Collections.sort(img, Collections.reverseOrder());

        // Each cell is a square a third of the screen width.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new ArrayAdapter<String>(this, 0, img) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid passes one in.
                ImageView iv = convertView == null ? new ImageView(MyCreation1.this) : (ImageView) convertView;
                iv.setLayoutParams(new GridView.LayoutParams(size, size));
                Glide.with(MyCreation1.this).load("file://" + img.get(position)).into(iv);
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(), MyPreview.class);
                intent.putExtra("position", i);
                // Passes the sorted list itself, so the position index points into exactly this
                // order.
                intent.putStringArrayListExtra("filepath", img);
                startActivity(intent);
                // MyPreview reopens this list when it is done.
                finish();
            }
        });
    }
}
