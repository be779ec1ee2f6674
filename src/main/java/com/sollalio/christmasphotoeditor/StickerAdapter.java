/*
 * RecyclerView adapter that shows one thumbnail per name in a string array, loaded from the assets
 * "thumbs" folder. Each cell is sized as a fixed share of the screen. Tapping a cell passes its
 * position to setfram on the adapter's context, so that context must be an EditAct.
 */
package com.sollalio.christmasphotoeditor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder>
{
	Context con;
	/**
	 * The array is static, so building any new adapter replaces it for every instance.
	 * getItemCount reads its length.
	 */
	public static String[] images;
	InputStream is, is2;
	AssetManager manager;
	Context context;
	String thumbname;
	public static int jaaved;
	ArrayList<String> arrlst_images;
	Drawable d, d2;

	public static class MyViewHolder extends RecyclerView.ViewHolder
	{
		public TextView tvThumbName;
		public ImageView img_Thumb;
		public ImageButton next;

		public MyViewHolder(View v)
		{
			super(v);

			img_Thumb = v.findViewById(R.id.card_img);


		}
	}

	public StickerAdapter(Context con, String[] imgArray)
	{

		StickerAdapter.images = imgArray;
		this.con = con;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardlayout, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		Glide.with(con).load("file:///android_asset/thumbs/"+images[position]).into(holder.img_Thumb);



		// Cells take 164/1080 of the screen width and 164/1920 of its height: 164x164 on a
		// 1080x1920 screen.
		RelativeLayout.LayoutParams lap = new RelativeLayout.LayoutParams(con.getResources().getDisplayMetrics().widthPixels * 164/1080,con.getResources().getDisplayMetrics().heightPixels * 164/1920);
		holder.img_Thumb.setLayoutParams(lap);





		// The context is cast to EditAct when the cell is clicked, and any other context throws
		// ClassCastException. The captured position is the one bound at the time.
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((EditAct)con).setfram(position);
			}
		});

	}

	public int getItemCount() {
		return images.length;
	}

}
