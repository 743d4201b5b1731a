/*
 * Builds a collage screen in code: a vertical stack of rows holding slotCount image slots, covered
 * by the frame drawable that FrameList.FrameId picks from FrameList.framelist2. A tap on a slot
 * records its index in ImageEditingMain.ImgID and opens the gallery; the picked URI goes to
 * ImageEditingMain.selected_uri and ImageEditingSecond is started on it. When that editor returns
 * OK with ImageEditingMain.changed set, the slot shows selected_uri and the path is written to
 * that slot's field. All state between these steps lives in ImageEditingMain's static fields, and
 * subclasses only choose the slot count, which must be eight or fewer.
 */
package com.briledor.treephotoframes.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briledor.treephotoframes.R;
import com.briledor.treephotoframes.activity.FrameList;
import com.briledor.treephotoframes.activity.ImageEditingMain;
import com.briledor.treephotoframes.activity.ImageEditingSecond;

/**
 * A collage layout: its photo slots, two to a row, under the chosen frame. A tapped slot takes a
 * photo from the gallery through the photo editor and keeps its path in the slot's field of
 * ImageEditingMain, where the save checks look.
 */
public class FrameFragment extends Fragment {
    /**
     * Request code of the gallery pick; onActivityResult tells the two steps apart by these codes.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Request code of the photo editor step that follows a successful pick.
     */
    private static final int EDIT_IMAGE = 2;
    /**
     * Set once by the subclass constructor; slotPath has eight fields, so values above eight fail
     * when the view is built.
     */
    private int slotCount;
    /**
     * Rebuilt on every onCreateView; index k is slot k, the same index ImageEditingMain.ImgID
     * carries.
     */
    private ImageView[] slots;

    public FrameFragment(int slotCount) {
        this.slotCount = slotCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Rows hold two slots each: with five slots, k = 0 and 2 and 4 open rows, giving rows of
        // 2, 2 and 1.
        slots = new ImageView[slotCount];
        LinearLayout row = null;
        for (int k = 0; k < slotCount; k++) {
            if (k % 2 == 0) {
                row = new LinearLayout(context);
                // Height 0 with weight 1 gives every row an equal share of the height, so five
                // slots make three rows a third tall each.
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            // A final copy of the loop index, captured by the click listener so each slot reports
            // its own number.
            final int slot = k;
            slots[k] = new ImageView(context);
            slots[k].setScaleType(ImageView.ScaleType.CENTER_CROP);
            slots[k].setImageResource(R.drawable.plus);
            // A slot filled before the layout changed or the screen was made again shows its photo
            if (!slotPath(k).isEmpty()) {
                ImageEditingMain.loadImage(context, slotPath(k), slots[k]);
            }
            slots[k].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result arrives later through onActivityResult with only a request code,
                    // so the tapped slot is kept here.
                    ImageEditingMain.ImgID = slot;
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                }
            });
            // Width 0 with weight 1 splits a row evenly; a row with a single slot gives it the
            // full width.
            row.addView(slots[k], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(rows);
        // The frame lies over the slots; it is not clickable, so taps reach the slot below.
        ImageView frame = new ImageView(context);
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added after the rows so it is drawn on top of them.
        frame.setImageResource(FrameList.framelist2.get(FrameList.FrameId));
        root.addView(frame);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pick step: the URI is stored as a string and the editor opened on it; a cancelled pick
        // ends the chain.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ImageEditingMain.selected_uri = data.getData().toString();
            startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), EDIT_IMAGE);
        } else if (requestCode == EDIT_IMAGE && resultCode == Activity.RESULT_OK && ImageEditingMain.changed) {
            ImageEditingMain.changed = false;
            // Uses whatever selected_uri holds when the editor returns, then stores the same
            // string as the slot's path.
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri, slots[ImageEditingMain.ImgID]);
            setSlotPath(ImageEditingMain.ImgID, ImageEditingMain.selected_uri);
        }
    }

    /**
     * Builds a fresh array on each call so it reads the fields' current values; slot 0 maps to
     * editImage, slot 1 to editImage2, up to slot 7; an index of 8 or more throws.
     */
    private static String slotPath(int slot) {
        return new String[]{ImageEditingMain.editImage, ImageEditingMain.editImage2, ImageEditingMain.editImage3,
                ImageEditingMain.editImage4, ImageEditingMain.editImage5, ImageEditingMain.editImage6,
                ImageEditingMain.editImage7, ImageEditingMain.editImage8}[slot];
    }

    /**
     * Same slot-to-field mapping as slotPath; a slot outside 0 to 7 changes nothing.
     */
    private static void setSlotPath(int slot, String path) {
        switch (slot) {
            case 0:
                ImageEditingMain.editImage = path;
                break;
            case 1:
                ImageEditingMain.editImage2 = path;
                break;
            case 2:
                ImageEditingMain.editImage3 = path;
                break;
            case 3:
                ImageEditingMain.editImage4 = path;
                break;
            case 4:
                ImageEditingMain.editImage5 = path;
                break;
            case 5:
                ImageEditingMain.editImage6 = path;
                break;
            case 6:
                ImageEditingMain.editImage7 = path;
                break;
            case 7:
                ImageEditingMain.editImage8 = path;
                break;
        }
    }
}
