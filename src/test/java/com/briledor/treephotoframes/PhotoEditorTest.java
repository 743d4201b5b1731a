/*
 * Tests the single-photo editor, ImageEditingSecond. It opens on the picture whose URI is in the
 * static ImageEditingMain.selected_uri and reports back through ImageEditingMain.changed and its
 * activity result. Before each test a red 60 by 40 gallery photo is served, changed is cleared,
 * and the test waits until the photo view is drawn red. The tests cover effects and saving, a
 * failed write, rotate and flip, and replacing the photo from the gallery after the read
 * permission is granted.
 */
package com.briledor.treephotoframes;

import static com.briledor.treephotoframes.TestSupport.centre;
import static com.briledor.treephotoframes.TestSupport.galleryPhoto;
import static com.briledor.treephotoframes.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.briledor.treephotoframes.activity.ImageEditingMain;
import com.briledor.treephotoframes.activity.ImageEditingSecond;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    private ImageEditingSecond editor;
    private ImageView photo;

    @Before
    public void openOnRedPhoto() throws Exception {
        TestSupport.resetPicasso();
        ImageEditingMain.selected_uri = galleryPhoto(1, Color.RED).toString();
        // changed is static and set by a successful save, so it is cleared or an earlier test's
        // save would show through.
        ImageEditingMain.changed = false;
        editor = Robolectric.setupActivity(ImageEditingSecond.class);
        photo = (ImageView) editor.findViewById(R.id.org_Img);
        // The photo arrives asynchronously, so setup polls until the view's centre pixel is red.
        waitFor(() -> centre(photo) == Color.RED);
    }

    @Test
    public void effectChangesThePixelsAndSaveKeepsItInTheJpeg() throws Exception {
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linearLyDetails).getVisibility());
        editor.findViewById(R.id.effect3).performClick();
        // Effect 3 turns pure red into exactly cyan, and effect_original brings back the
        // unmodified red.
        assertEquals(Color.CYAN, centre(photo));
        editor.findViewById(R.id.effect_original).performClick();
        assertEquals(Color.RED, centre(photo));
        editor.findViewById(R.id.effect1).performClick();
        int grey = centre(photo);
        // Effect 1 yields a grey: its red and blue channels are equal.
        assertEquals(Color.red(grey), Color.blue(grey));

        editor.findViewById(R.id.save).performClick();
        // The save finishes asynchronously; the editor finishing marks its end.
        waitFor(() -> editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(ImageEditingMain.changed);
        // On success selected_uri holds the saved JPEG's file path in the app folder rather than
        // the gallery URI.
        File saved = new File(ImageEditingMain.selected_uri);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Tree Photo Frames"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG is as tall as the photo view, so the view is saved at its displayed size. Its
        // centre must stay within 8 of the grey in red and blue, which allows for JPEG loss.
        assertEquals(photo.getHeight(), jpeg.getHeight());
        int pixel = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        assertTrue(Math.abs(Color.red(pixel) - Color.red(grey)) < 8);
        assertTrue(Math.abs(Color.blue(pixel) - Color.blue(grey)) < 8);
    }

    @Test
    public void aFailedWriteLeavesTheEditorOpenWithNoResult() throws Exception {
        // a file where the app folder goes: the JPEG can't be written
        File folder = new File(Environment.getExternalStorageDirectory(), "Tree Photo Frames");
        folder.delete();
        assertTrue(folder.createNewFile());
        editor.findViewById(R.id.save).performClick();
        // The progress dialog is the latest shown after the click; since no finish or result
        // follows a failed write, its dismissal is what marks the save as over.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());

        assertFalse(editor.isFinishing());
        // RESULT_CANCELED is an activity's default code, so this means no result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertFalse(ImageEditingMain.changed);
    }

    @Test
    public void rotateStepsAQuarterAndFlipToggles() {
        // Four taps give 90, 180, 270 and 360: rotation keeps adding up and does not wrap to 0.
        for (int degrees = 90; degrees <= 360; degrees += 90) {
            editor.findViewById(R.id.ll_Rotate).performClick();
            assertEquals(degrees, photo.getRotation(), 0);
        }
        editor.findViewById(R.id.linearFlip).performClick();
        // Each flip adds 180 to rotationY, also without wrapping: 180, then 360.
        assertEquals(180, photo.getRotationY(), 0);
        editor.findViewById(R.id.linearFlip).performClick();
        assertEquals(360, photo.getRotationY(), 0);
    }

    @Test
    public void galleryAsksToReadThenItsPhotoReplacesTheOld() throws Exception {
        ShadowActivity shadow = shadowOf(editor);
        editor.findViewById(R.id.ll_gallery).performClick();
        // Without the permission the first tap only requests it; started intents are then cleared,
        // so the picker read next belongs to the second tap.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadow.clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.ll_gallery).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri blue = galleryPhoto(2, Color.BLUE);
        // The blue photo's URI comes back as the pick result and replaces the red photo in the
        // view.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(blue));
        waitFor(() -> centre(photo) == Color.BLUE);
    }
}
