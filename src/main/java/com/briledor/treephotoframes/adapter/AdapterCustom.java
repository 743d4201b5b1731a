/*
 * Base list adapter for the drawable grids: a row view is inflated from the given layout only when
 * none can be reused, and its ImageView is then pointed at the drawable at that position.
 * Subclasses only pick the layout and the view id; item ids are simply positions.
 */
package com.briledor.treephotoframes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable of the list in the ImageView imageViewId of the layout.
 */
public class AdapterCustom extends BaseAdapter {
    private Context context;
    private int layout;
    private int imageViewId;
    /**
     * Held by reference, not copied; changes to the caller's list show after notifyDataSetChanged.
     */
    private ArrayList<Integer> drawables;

    public AdapterCustom(Context context, int layout, int imageViewId, ArrayList<Integer> drawables) {
        this.context = context;
        this.layout = layout;
        this.imageViewId = imageViewId;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, boxed as an Integer.
        return drawables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its inflated layout; only its image is changed below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        // The layout must hold an ImageView with the id imageViewId.
        ImageView imageView = (ImageView) convertView.findViewById(imageViewId);
        imageView.setImageResource(drawables.get(position));
        return convertView;
    }
}
