/*
 * Draws the frame thumbnail drawables into the griditems layout's imageView, one cell per list
 * entry, reusing cells through AdapterCustom.
 */
package com.briledor.treephotoframes.adapter;

import android.content.Context;

import com.briledor.treephotoframes.R;

import java.util.ArrayList;

/**
 * The frame thumbnails of the layouts strip, in FrameId order.
 */
public class framelist_FirstAdapter extends AdapterCustom {

    public framelist_FirstAdapter(Context context, ArrayList<Integer> frames) {
        super(context, R.layout.griditems, R.id.imageView, frames);
    }
}
