/*
 * Checks the album screen against the photos in the external "Tree Photo Frames" folder. Each test
 * writes pictures there, starts the album activity and counts its RecyclerView after the main
 * looper drains. One test follows a tapped picture through the share screen's send chooser and
 * back. It checks that a picture saved in the meantime shows up once the album gets the share
 * screen's result. The other test starts with no folder at all.
 */
package com.briledor.treephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.briledor.treephotoframes.activity.AlbumActivity;
import com.briledor.treephotoframes.activity.ShareImageActivity;
import com.briledor.treephotoframes.utilitys.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private File folder;

    @Before
    public void freshPicasso() throws Exception {
        // Each test needs its own Picasso; the singleton would otherwise stay bound to an earlier
        // test's application.
        TestSupport.resetPicasso();
        // Only the File object is built here; the folder is created by savePicture, so a test that
        // saves nothing sees no folder.
        folder = new File(Environment.getExternalStorageDirectory(), "Tree Photo Frames");
    }

    /**
     * Writes a 20 by 20 JPEG into the folder; mkdirs creates the folder on first use and does
     * nothing once it exists.
     */
    private void savePicture(String name) throws Exception {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static RecyclerView grid(AlbumActivity album) {
        // Drains pending main-looper work so the grid's children reflect everything the album has
        // posted before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) album.findViewById(R.id.recy_album);
    }

    @Test
    public void aTappedPictureIsSharedAndLeavingTheShareScreenRescansTheAlbum() throws Exception {
        savePicture("one.jpeg");
        savePicture("two.jpeg");
        AlbumActivity album = Robolectric.setupActivity(AlbumActivity.class);
        // One child per saved picture: two files give two.
        assertEquals(2, grid(album).getChildCount());

        grid(album).getChildAt(1).performClick();
        Intent intent = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(ShareImageActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped child at index 1 must be the second name File.list returns, so this asserts
        // the album orders its items as the folder lists them.
        assertEquals(new File(folder, folder.list()[1]), Utility.shareFile);

        // The share screen is built from the very intent the album started, so it sees what a real
        // launch would.
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(Utility.shareFile), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Back finishes the share screen with RESULT_OK (asserted below). The third picture is
        // saved before that result reaches the album, so a count of three proves the album rescans
        // on the result.
        share.onBackPressed();
        assertTrue(share.isFinishing());
        savePicture("three.jpeg");
        // Robolectric does not route results between activities, so the share screen's result code
        // is handed to the album directly.
        shadowOf(album).receiveResult(intent, shadowOf(share).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertEquals(3, grid(album).getChildCount());
    }

    @Test
    public void withoutTheFolderTheAlbumIsEmpty() {
        AlbumActivity album = Robolectric.setupActivity(AlbumActivity.class);
        // With no folder the adapter holds zero items instead of failing.
        assertEquals(0, grid(album).getAdapter().getItemCount());
    }
}
