/*
 * Checks that the launcher screen asks for write access to external storage as soon as it starts,
 * and that its two buttons start the frame list and the album.
 */
package com.briledor.treephotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.briledor.treephotoframes.activity.AlbumActivity;
import com.briledor.treephotoframes.activity.FrameList;
import com.briledor.treephotoframes.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherAsksToWriteAndOpensFramesAndAlbum() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // Only the first entry of the last permission request is compared.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadow.getLastRequestedPermission().requestedPermissions[0]);

        activity.findViewById(R.id.btn_frames).performClick();
        // getNextStartedActivity removes the intent it returns, so the album button's intent below
        // is read on its own.
        Intent frames = shadow.getNextStartedActivity();
        assertEquals(FrameList.class.getName(), frames.getComponent().getClassName());

        activity.findViewById(R.id.btn_album).performClick();
        Intent album = shadow.getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
    }
}
