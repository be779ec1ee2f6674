package com.sollalio.christmasphotoeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Font list of AddText: one cell per file in assets/fontstyle, showing its name in that typeface.
 */
public class StyleAdapter extends ArrayAdapter<String> {

    public StyleAdapter(Context context, String[] fontlist) {
        super(context, 0, fontlist);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView == null ? new TextView(getContext()) : (TextView) convertView;
        tv.setText(getItem(position));
        tv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontstyle/" + getItem(position)));
        return tv;
    }
}
