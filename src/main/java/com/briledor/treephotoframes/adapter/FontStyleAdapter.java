/*
 * Grid adapter for choosing a font: each cell is a white, centred TextView built in code, with no
 * layout, showing a sample text in the typeface loaded from the asset path at that position. Items
 * are the path strings and ids are positions.
 */
package com.briledor.treephotoframes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A cell per font asset, in the order of the array, showing a sample in that font.
 */
public class FontStyleAdapter extends BaseAdapter {
    private Context context;
    private String[] fonts;

    public FontStyleAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this adapter makes is a TextView, so a recycled one casts; its colour, size
        // and gravity were set when it was first made and stay.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(24);
        }
        textView.setText("Abc");
        // The typeface is read from assets again on every bind; each entry must be a path under
        // the assets folder.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return textView;
    }
}
