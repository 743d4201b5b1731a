/*
 * Shared helpers for the screen tests. openFrame goes through a real tap on the frame list, so the
 * collage editor gets the same intent and static frame choice the app would give it. galleryPhoto
 * serves a one-colour PNG behind a content URI. waitFor steps the paused main looper until a
 * condition holds, and drawn and centre render a view offscreen so its pixels can be read.
 */
package com.briledor.treephotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.briledor.treephotoframes.activity.FrameList;
import com.briledor.treephotoframes.activity.ImageEditingMain;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Shared steps of the screen tests: opening a frame, gallery photos, waiting on the app's worker threads and
 * Picasso, and reading what a view draws.
 */
class TestSupport {

    /**
     * Picasso keeps one instance per process, bound to the first test's application: each test
     * starts a fresh one.
     */
    static void resetPicasso() throws Exception {
        // Clearing the private static field by reflection makes Picasso build a new instance on
        // its next use; this depends on the field keeping that name.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    static Intent tapFrame(FrameList list, int position) {
        ((GridView) list.findViewById(R.id.gridFrameList)).performItemClick(null, position, position);
        // The tap starts the editor for result; its intent is taken from the shadow, so the caller
        // still has to build the activity from it.
        return shadowOf(list).getNextStartedActivityForResult().intent;
    }

    /**
     * The collage editor as the frame list opens it on the frame at that position.
     */
    static ImageEditingMain openFrame(int position) {
        Intent intent = tapFrame(Robolectric.setupActivity(FrameList.class), position);
        return Robolectric.buildActivity(ImageEditingMain.class, intent).setup().get();
    }

    /**
     * A gallery photo of one colour, served by the content resolver as a gallery app's provider would.
     */
    static Uri galleryPhoto(int id, int color) {
        // The photo is 60 by 40, an aspect of 1.5. PNG is lossless, so decoded pixels keep the
        // exact colour the tests compare against.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        final byte[] png = out.toByteArray();
        Uri uri = Uri.parse("content://gallery/photo/" + id);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds, while worker threads
     * go on.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 20 second deadline is wall-clock time. Each round moves the looper's clock on 50 ms
        // so delayed posts run, and sleeps 10 ms so worker threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A final idle runs whatever was posted as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap drawn(View view) {
        // The view must be laid out first: Bitmap.createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int centre(View view) {
        Bitmap bitmap = drawn(view);
        // Integer halving picks the centre pixel, for example (30, 20) in a 60 by 40 view.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
