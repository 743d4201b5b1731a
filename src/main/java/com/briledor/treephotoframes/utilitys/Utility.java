/*
 * Shared static settings and helpers: the str_full id, the app folder name, the file handed to the
 * share screen, a network check and a banner ad loader. The fields are plain statics that any
 * screen may read or replace.
 */
package com.briledor.treephotoframes.utilitys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class Utility {
    // Google's published test unit id; a release build puts the app's own here.
    public static String str_full = "ca-app-pub-3940256099942544/1033173712";
    /**
     * The app folder under external storage; the name is the app_name string.
     */
    public static String DIRECTORY_PATH = "/Tree Photo Frames";
    /**
     * The picture the share screen shows and sends.
     */
    public static File shareFile;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, which yields false, as
        // does a network that is still connecting.
        return info != null && info.isConnected();
    }

    public static void bannerAds(Context context, RelativeLayout layout) {
        AdView adView = new AdView(context);
        // The ad view goes in at the end of the layout's children, then a default request is sent.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
