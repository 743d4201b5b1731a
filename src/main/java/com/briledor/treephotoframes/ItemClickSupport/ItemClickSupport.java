/*
 * Puts one shared click listener on each child of a RecyclerView as it attaches, removes it on
 * detach, and turns a tap into the child's adapter position for the registered
 * OnItemClickListener. Call addTo once per RecyclerView, then setOnItemClickListener; taps before
 * a listener is set are dropped.
 */
package com.briledor.treephotoframes.ItemClickSupport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports taps on the items of a RecyclerView, with the tapped item's adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    /**
     * One listener object serves every child; the position is looked up at tap time, so a recycled
     * view reports the item it shows now.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Only children attached after this point get the listener; views already attached when
        // addTo runs are left as they are.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached view loses the listener and gets it again when it is attached once
                // more.
                view.setOnClickListener(null);
            }
        });
    }

    /**
     * Each call builds a new instance with its own attach listener, so call it once per
     * RecyclerView.
     */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    /**
     * Returns this so the call chains after addTo; a null listener stops taps from being reported.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
