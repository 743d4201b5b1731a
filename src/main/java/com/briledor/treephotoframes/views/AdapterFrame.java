/*
 * Feeds frame thumbnail drawable ids to AdapterCustom with the griditems layout, drawing each into
 * that layout's imageView in list order.
 */
package com.briledor.treephotoframes.views;

import android.content.Context;

import com.briledor.treephotoframes.R;
import com.briledor.treephotoframes.adapter.AdapterCustom;

import java.util.ArrayList;

/**
 * The frame thumbnails of the frame strip.
 */
public class AdapterFrame extends AdapterCustom {

    public AdapterFrame(Context context, ArrayList<Integer> frames) {
        super(context, R.layout.griditems, R.id.imageView, frames);
    }
}
