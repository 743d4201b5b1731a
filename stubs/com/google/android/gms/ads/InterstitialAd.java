// Stand-in for Google's Mobile Ads SDK, which is not served here: no ad is ever loaded, so
// isLoaded() stays false and callers go straight on without one.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Requests an ad; the stand-in has no ad service to ask, so none arrives.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false in this stub, unlike the Mobile Ads SDK, which returns true once an ad has
     * loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows the loaded ad; with none loaded there is nothing to show.
     */
    public void show() {
    }
}
