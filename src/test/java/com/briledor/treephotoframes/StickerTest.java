/*
 * Exercises stickers and text stickers on the collage editor and the photo editor. It covers
 * picking a sticker from the dialog, dragging it, resizing it by its corner handle, deleting it,
 * and raising one that lies beneath another. Touches are single-pointer MotionEvents sent straight
 * to the sticker view. Where a sticker sits is found by reading back the pixels the view draws.
 * Text goes through the text dialog and ends up as a CustomStckerTextView on top of the collage
 * and as the static ImageEditingSecond.textBitmap.
 */
package com.briledor.treephotoframes;

import static com.briledor.treephotoframes.TestSupport.centre;
import static com.briledor.treephotoframes.TestSupport.drawn;
import static com.briledor.treephotoframes.TestSupport.galleryPhoto;
import static com.briledor.treephotoframes.TestSupport.openFrame;
import static com.briledor.treephotoframes.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.briledor.treephotoframes.activity.ImageEditingMain;
import com.briledor.treephotoframes.activity.ImageEditingSecond;
import com.briledor.treephotoframes.views.CustomStckerTextView;
import com.briledor.treephotoframes.views.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Before
    public void freshPicasso() throws Exception {
        TestSupport.resetPicasso();
    }

    /**
     * Down time and event time are both now, and coordinates are in the view's own frame; the
     * event is recycled after dispatch because obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A point counts as drawn when its pixel is not fully transparent; the test passes collage
     * coordinates, so the sticker view is taken to span the collage.
     */
    private static boolean drawnAt(View view, float x, float y) {
        return Color.alpha(drawn(view).getPixel((int) x, (int) y)) > 0;
    }

    @Test
    public void aPickedStickerMovesScalesAndDeletes() {
        ImageEditingMain editor = openFrame(0);
        FrameLayout collage = (FrameLayout) editor.findViewById(R.id.FrameLayout);
        int before = collage.getChildCount();
        editor.findViewById(R.id.linearStickers).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.gridStickers)).performItemClick(null, 1, 1);
        // Idles so the dialog's dismissal and the sticker's addition take effect before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, collage.getChildCount());
        // The new sticker is the child at the old count, the topmost one.
        StickerView sticker = (StickerView) collage.getChildAt(before);

        // sticker2 is a 96 pixel square image, placed in the middle
        float x = collage.getWidth() / 2f;
        float y = collage.getHeight() / 2f;
        // Before the drag, 60 right of centre lies outside the 96 pixel sticker, whose half-width
        // is 48.
        assertFalse(drawnAt(sticker, x + 60, y));
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_MOVE, x + 40, y);
        touch(sticker, MotionEvent.ACTION_UP, x + 40, y);
        // After a 40 pixel drag the centre is at x + 40: 20 to its right is inside, and 60 to its
        // left, beyond 48, is empty.
        x += 40;
        assertTrue(drawnAt(sticker, x + 20, y));
        assertFalse(drawnAt(sticker, x - 60, y));

        // the bottom-right handle, dragged twice as far from the centre, doubles the size
        touch(sticker, MotionEvent.ACTION_DOWN, x + 48, y + 48);
        touch(sticker, MotionEvent.ACTION_MOVE, x + 96, y + 96);
        touch(sticker, MotionEvent.ACTION_UP, x + 96, y + 96);
        // The handle moved from 48 to 96 off centre, so the sticker grows to 192 pixels, a
        // half-width of 96, and 70 left of centre is now drawn.
        assertTrue(drawnAt(sticker, x - 70, y));

        // After the doubling the top-left corner is 96 up and left of centre; a down there deletes
        // the sticker, bringing the child count back to before.
        touch(sticker, MotionEvent.ACTION_DOWN, x - 96, y - 96);
        assertEquals(before, collage.getChildCount());
    }

    @Test
    public void aTouchOnAStickerOrTextBelowAnotherInTheCollageEditorRaisesItWithoutAFault() {
        ImageEditingMain editor = openFrame(0);
        FrameLayout collage = (FrameLayout) editor.findViewById(R.id.FrameLayout);
        int before = collage.getChildCount();
        for (int k = 0; k < 2; k++) {
            editor.findViewById(R.id.linearStickers).performClick();
            ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridStickers)).performItemClick(null, k, k);
        }
        // The lower sticker is the first of the two added. A down on it raises it, and the test
        // only requires that the touch completes without an exception; the same holds for the text
        // below.
        View lower = collage.getChildAt(before);
        touch(lower, MotionEvent.ACTION_DOWN, lower.getWidth() / 2f, lower.getHeight() / 2f);

        CustomStckerTextView text = placeText(editor, "Tree");
        placeText(editor, "Frames");
        touch(text, MotionEvent.ACTION_DOWN, text.getWidth() / 2f, text.getHeight() / 2f);
    }

    /**
     * Writes the text in the fourth font and the palette's first colour, full red, and places it.
     */
    private static CustomStckerTextView placeText(Activity editor, String text) {
        editor.findViewById(R.id.ll_text).performClick();
        // Idles so the text dialog is showing before it is looked up as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
        ((GridView) dialog.findViewById(R.id.FontGrid)).performItemClick(null, 3, 3);
        ((GridView) dialog.findViewById(R.id.ColorGridView)).performItemClick(null, 0, 0);
        dialog.findViewById(R.id.ivDone).performClick();
        // Idles so the dialog closes and the text sticker is added before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        FrameLayout container = (FrameLayout) editor.findViewById(R.id.FrameLayout);
        // The newest text sticker is the collage's last child.
        return (CustomStckerTextView) container.getChildAt(container.getChildCount() - 1);
    }

    @Test
    public void textInAFontAndColourBecomesATextSticker() throws Exception {
        // The photo editor takes its picture from selected_uri, here a blue one, so red pixels can
        // only come from the text.
        ImageEditingMain.selected_uri = galleryPhoto(4, Color.BLUE).toString();
        ImageEditingSecond editor = Robolectric.setupActivity(ImageEditingSecond.class);
        final View photo = editor.findViewById(R.id.org_Img);
        waitFor(() -> centre(photo) == Color.BLUE);
        CustomStckerTextView first = placeText(editor, "Tree");

        // textBitmap is the static image rendered from the text; at least one pixel of exact red
        // shows the chosen colour was used.
        Bitmap text = ImageEditingSecond.textBitmap;
        int red = 0;
        for (int x = 0; x < text.getWidth(); x++) {
            for (int y = 0; y < text.getHeight(); y++) {
                if (text.getPixel(x, y) == Color.RED) {
                    red++;
                }
            }
        }
        assertNotEquals(0, red);

        // a touch on a text sticker below another runs its move to the top without a fault
        placeText(editor, "Frames");
        touch(first, MotionEvent.ACTION_DOWN, first.getWidth() / 2f, first.getHeight() / 2f);
        touch(first, MotionEvent.ACTION_UP, first.getWidth() / 2f, first.getHeight() / 2f);
    }

    @Test
    public void emptyTextShowsATextEmptyToastAndAddsNothing() {
        ImageEditingMain editor = openFrame(0);
        FrameLayout collage = (FrameLayout) editor.findViewById(R.id.FrameLayout);
        int before = collage.getChildCount();
        editor.findViewById(R.id.ll_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ivDone).performClick();

        // Empty text shows the toast, keeps the dialog open and adds no child.
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(before, collage.getChildCount());
    }
}
