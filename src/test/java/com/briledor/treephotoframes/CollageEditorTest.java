/*
 * Drives the collage editor, ImageEditingMain, through the frame list, its photo slots, saving,
 * stickers and the layouts strip. The slot paths are static fields that outlive an activity, so
 * each test clears them first and fills slots by writing paths straight into them. Slots are found
 * by walking a layout fragment's view tree by fragment tag. A slot's photo goes out to the gallery
 * and then through the photo editor, ImageEditingSecond. That editor's result is handed back to
 * the collage editor by hand.
 */
package com.briledor.treephotoframes;

import static com.briledor.treephotoframes.TestSupport.centre;
import static com.briledor.treephotoframes.TestSupport.galleryPhoto;
import static com.briledor.treephotoframes.TestSupport.openFrame;
import static com.briledor.treephotoframes.TestSupport.tapFrame;
import static com.briledor.treephotoframes.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.briledor.treephotoframes.activity.FrameList;
import com.briledor.treephotoframes.activity.ImageEditingMain;
import com.briledor.treephotoframes.activity.ImageEditingSecond;
import com.briledor.treephotoframes.activity.ShareImageActivity;
import com.briledor.treephotoframes.utilitys.Utility;
import com.briledor.treephotoframes.views.HorizontalListView;
import com.briledor.treephotoframes.views.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageEditorTest {

    @Before
    public void emptySlots() throws Exception {
        TestSupport.resetPicasso();
        // An empty string marks an empty slot; a path left by an earlier test would otherwise
        // count as filled, as the empty-slot toast test depends on.
        ImageEditingMain.editImage = ImageEditingMain.editImage2 = ImageEditingMain.editImage3 = "";
        ImageEditingMain.editImage4 = ImageEditingMain.editImage5 = ImageEditingMain.editImage6 = "";
        ImageEditingMain.editImage7 = ImageEditingMain.editImage8 = "";
    }

    /**
     * The photo slots of the layout fragment with that tag, in slot order.
     */
    private static List<ImageView> slots(Activity editor, String tag) {
        Fragment fragment = editor.getFragmentManager().findFragmentByTag(tag);
        // Expects the fragment root's first child to hold the rows and each row's children to be
        // the slot ImageViews, so slots come out row by row, left to right; a cast throws if a
        // layout is shaped otherwise.
        ViewGroup rows = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
        List<ImageView> slots = new ArrayList<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                slots.add((ImageView) row.getChildAt(k));
            }
        }
        return slots;
    }

    /**
     * Fills slots one to three, and the fourth only when count is above 3, so fillSlots(3) leaves
     * a four-slot frame one short. The path is only a marker; no file is written there.
     */
    private static void fillSlots(int count) {
        String path = "/photo.jpeg";
        ImageEditingMain.editImage = ImageEditingMain.editImage2 = ImageEditingMain.editImage3 = path;
        if (count > 3) {
            ImageEditingMain.editImage4 = path;
        }
    }

    @Test
    public void frameListOpensTheEditorOnTheTappedFrameAndClosesOnItsOk() {
        FrameList list = Robolectric.setupActivity(FrameList.class);
        // The frame list offers 20 frames.
        assertEquals(20, ((GridView) list.findViewById(R.id.gridFrameList)).getAdapter().getCount());
        // Tapping position 4 sets group 2 and frame 4 in FrameList's statics. The editor opened
        // from that intent then shows the fragment tagged Frag_4_3 with four slots.
        Intent intent = tapFrame(list, 4);
        assertEquals(ImageEditingMain.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, FrameList.FrameGroupId);
        assertEquals(4, FrameList.FrameId);

        ImageEditingMain editor = Robolectric.buildActivity(ImageEditingMain.class, intent).setup().get();
        assertEquals(4, slots(editor, "Frag_4_3").size());

        // A RESULT_OK from the editor finishes the frame list as well; the back arrow is checked
        // on a second, fresh list.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());
        FrameList other = Robolectric.setupActivity(FrameList.class);
        other.findViewById(R.id.ivBack).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aSlotShowsTheGalleryPhotoAsThePhotoEditorSavedIt() throws Exception {
        ImageEditingMain editor = openFrame(0);
        // Index 1 is the second slot, so ImgID becomes 1 and the picked photo should land in
        // editImage2.
        ImageView slot = slots(editor, "Frag_3_1").get(1);
        slot.performClick();
        assertEquals(1, ImageEditingMain.ImgID);
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Answering the pick makes the editor start the photo editor on that picture at once,
        // which is read as the next started activity.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto(3, Color.GREEN)));
        Intent edit = shadow.getNextStartedActivityForResult().intent;
        final ImageEditingSecond photoEditor = Robolectric.buildActivity(ImageEditingSecond.class, edit).setup().get();
        final ImageView photo = (ImageView) photoEditor.findViewById(R.id.org_Img);
        // The photo reaches the view asynchronously, so the test polls until the centre pixel is
        // green.
        waitFor(() -> centre(photo) == Color.GREEN);
        // the 60 x 40 photo keeps its shape
        Drawable shown = photo.getDrawable();
        assertEquals(1.5, (double) shown.getIntrinsicWidth() / shown.getIntrinsicHeight(), 0.01);
        photoEditor.findViewById(R.id.save).performClick();
        waitFor(photoEditor::isFinishing);

        // Feeding the photo editor's result back makes the collage editor copy selected_uri, now
        // the saved file's path, into editImage2 alone; editImage stays empty.
        shadow.receiveResult(edit, shadowOf(photoEditor).getResultCode(), null);
        assertEquals(ImageEditingMain.selected_uri, ImageEditingMain.editImage2);
        assertTrue(new File(ImageEditingMain.editImage2).isFile());
        assertEquals("", ImageEditingMain.editImage);
        // Thresholds instead of exact green allow for the photo having gone through JPEG on the
        // way.
        waitFor(() -> Color.green(centre(slot)) > 200 && Color.red(centre(slot)) < 60);
    }

    @Test
    public void saveWithEverySlotFilledWritesTheCollageAndOpensTheShareScreen() throws Exception {
        // Frame position 2 needs four slots: with only three filled, the next test gets the
        // empty-slot toast.
        final ImageEditingMain editor = openFrame(2);
        fillSlots(4);
        editor.findViewById(R.id.save).performClick();
        // The save completes asynchronously, so the test waits until the share screen's start has
        // been recorded.
        waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);

        Intent share = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        File saved = Utility.shareFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Tree Photo Frames"), saved.getParentFile());
        View collage = editor.findViewById(R.id.FrameLayout);
        // The saved bitmap's width equals the collage view's width, so the collage is written at
        // the view's own size.
        assertEquals(collage.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void saveWithASlotEmptyShowsTheToastAndWritesNothing() throws Exception {
        ImageEditingMain editor = openFrame(2);
        fillSlots(3);
        editor.findViewById(R.id.save).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Please Select Image..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        // File.list gives null for a missing folder, so a length of 0 also shows the folder exists
        // but holds no file.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Tree Photo Frames").list().length);
    }

    @Test
    public void aTapInTheLayoutsStripSwapsTheLayoutKeepingPhotosAndStickers() throws Exception {
        // Slot one gets a real green 60 by 40 PNG, so the first slot of the new layout can be
        // checked for green after the swap.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        Bitmap green = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(photo);
        green.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageEditingMain.editImage = photo.getPath();
        ImageEditingMain editor = openFrame(0);
        // One sticker, grid item 1, is added before the swap so the test can check it survives.
        editor.findViewById(R.id.linearStickers).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridStickers)).performItemClick(null, 1, 1);
        editor.findViewById(R.id.ll_Effects).performClick();
        HorizontalListView strip = (HorizontalListView) editor.findViewById(R.id.piplist);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The effects button reveals the strip with one entry per frame, 20 in all.
        assertEquals(20, strip.getAdapter().getCount());

        // Position 19 selects frame 19, whose fragment Frag_8_1 has eight slots. It replaces
        // Frag_3_1, and the idle lets the fragment transaction run.
        strip.performItemClick(null, 19, 19);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(19, FrameList.FrameId);
        assertEquals(8, slots(editor, "Frag_8_1").size());
        assertNull(editor.getFragmentManager().findFragmentByTag("Frag_3_1"));
        ViewGroup collage = (ViewGroup) editor.findViewById(R.id.FrameLayout);
        // The sticker is still the collage's last child, drawn above the new layout.
        assertTrue(collage.getChildAt(collage.getChildCount() - 1) instanceof StickerView);
        final ImageView first = slots(editor, "Frag_8_1").get(0);
        // The new layout's first slot shows editImage's photo, so slot paths carry across the
        // swap.
        waitFor(() -> centre(first) == Color.GREEN);
    }
}
