/*
 * One Matrix maps the bitmap onto the view, and drawing, hit tests and every gesture go through
 * it. The first layout with a bitmap centres it; later size changes leave it where the user put
 * it. A touch-down picks a mode, the moves that follow apply it, and up or cancel end it.
 * Subclasses change what delete and touch do by overriding onDeleteHandle and onTouched.
 */
package com.briledor.treephotoframes.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.briledor.treephotoframes.R;

/**
 * Draws a bitmap that a drag moves. In edit mode a border and two handles show: the delete
 * handle on the top-left corner and, on the bottom-right corner, the handle that scales and
 * rotates it about its centre. Touches outside the bitmap go on to the views below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Mode is set on ACTION_DOWN, read on ACTION_MOVE and reset on ACTION_UP or ACTION_CANCEL.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE_ROTATE = 2;
    private Bitmap bitmap;
    /**
     * The handle images are decoded once here; their size is also their hit area.
     */
    private Bitmap deleteHandle;
    private Bitmap resizeHandle;
    private Matrix matrix = new Matrix();
    private Paint borderPaint = new Paint();
    /**
     * Border and handles are drawn and hit-tested only while this is true; dragging the bitmap
     * works either way.
     */
    private boolean inEdit;
    /**
     * Stops place() from centring the bitmap again after the user moved it; setBitmap clears it so
     * a new bitmap is centred.
     */
    private boolean placed;
    private int mode = MODE_NONE;
    /**
     * The previous touch point; each move applies the change from here, then updates it.
     */
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        resizeHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_resize);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        // Before the view has a size this does nothing, and onSizeChanged places the bitmap later.
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Centres the bitmap once the view has a size, shrunk to fit if it is larger.
     */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // Capped at 1, so small bitmaps are never enlarged: an 800 × 400 bitmap in a 400 × 300
        // view gets min(0.5, 0.75) = 0.5 and sits at (0, 50).
        float scale = Math.min(1f, Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()));
        // setScale replaces the whole matrix, dropping any earlier move, scale or rotation.
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps the last edge, i = 6, back to the first corner, closing the
                // outline.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // Handles are centred on mapped corners, so they follow the bitmap when it rotates.
            canvas.drawBitmap(deleteHandle, c[0] - deleteHandle.getWidth() / 2f, c[1] - deleteHandle.getHeight() / 2f, null);
            canvas.drawBitmap(resizeHandle, c[4] - resizeHandle.getWidth() / 2f, c[5] - resizeHandle.getHeight() / 2f, null);
        }
    }

    private static boolean onHandle(Bitmap handle, float handleX, float handleY, float x, float y) {
        // An upright box of the handle's size around the corner: a 40-pixel handle is hit within
        // 20 pixels each way.
        return Math.abs(x - handleX) <= handle.getWidth() / 2f && Math.abs(y - handleY) <= handle.getHeight() / 2f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back through the inverse puts it in bitmap pixels, so the test stays
        // right after scaling and rotating.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false lets touches reach the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested before the other cases and returns without setting a mode, so
                // that gesture's moves change nothing.
                if (inEdit && onHandle(deleteHandle, c[0], c[1], x, y)) {
                    onDeleteHandle();
                    return true;
                }
                // The resize handle is tested before the bitmap, since half of it lies over the
                // bitmap.
                if (inEdit && onHandle(resizeHandle, c[4], c[5], x, y)) {
                    mode = MODE_SCALE_ROTATE;
                } else if (onBitmap(x, y)) {
                    mode = MODE_MOVE;
                } else {
                    // Declining ACTION_DOWN means the rest of the gesture is not delivered here
                    // and goes to the views below.
                    return false;
                }
                lastX = x;
                lastY = y;
                onTouched();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_SCALE_ROTATE) {
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    // The ratio of the finger's distances from the centre: moving from 100 to 150
                    // pixels away scales by 1.5.
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    // Change in the finger's angle around the centre; with y pointing down, a
                    // positive value turns clockwise on screen.
                    double degrees = Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    // Both steps pivot on the mapped centre, so it stays in place; it is mapped
                    // again on each move.
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate((float) degrees, centre[0], centre[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        // Other actions, such as a second finger going down, are not handled.
        return false;
    }

    /**
     * Hook for the delete handle; subclasses override it to send the event elsewhere.
     */
    protected void onDeleteHandle() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    /**
     * Runs on every accepted touch-down, after the mode is chosen; onEdit comes before onTop.
     */
    protected void onTouched() {
        if (operationListener != null) {
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
    }
}
