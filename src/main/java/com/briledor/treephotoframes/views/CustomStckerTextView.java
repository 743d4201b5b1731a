/*
 * Reuses StickerView's drawing and gestures unchanged and overrides only its two hooks, so a tap
 * on the delete handle and each accepted touch-down go to this class's listener, typed for
 * CustomStckerTextView, rather than StickerView's.
 */
package com.briledor.treephotoframes.views;

import android.content.Context;

/**
 * A sticker of rendered text, set by setBitmap; it moves, scales, rotates and deletes as a
 * StickerView does, and reports to its own listener.
 */
public class CustomStckerTextView extends StickerView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(CustomStckerTextView stickerTextView);

        void onTop(CustomStckerTextView stickerTextView);
    }

    /**
     * Separate from StickerView's own listener, which this class never calls, so setting that one
     * has no effect here.
     */
    private OperationListener operationListener;

    public CustomStckerTextView(Context context) {
        super(context);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDeleteHandle() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    protected void onTouched() {
        if (operationListener != null) {
            // onEdit always comes before onTop, on every touch-down that starts a move or a
            // resize.
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
    }
}
