/*
 * Uses Gallery's horizontal scrolling and item reporting unchanged; it has only the attribute
 * constructor used by layout inflation.
 */
package com.briledor.treephotoframes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontally scrolling list of adapter items; a tapped item is reported through
 * setOnItemClickListener.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
