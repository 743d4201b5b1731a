/*
 * Lists sticker drawable ids in the griditems layout, one per cell, drawing each into its
 * imageView through AdapterCustom's view reuse.
 */
package com.briledor.treephotoframes.adapter;

import android.content.Context;

import com.briledor.treephotoframes.R;

import java.util.ArrayList;

/**
 * The stickers of the sticker dialog, in the order of the list.
 */
public class AdapterSticker extends AdapterCustom {

    public AdapterSticker(Context context, ArrayList<Integer> stickers) {
        super(context, R.layout.griditems, R.id.imageView, stickers);
    }
}
