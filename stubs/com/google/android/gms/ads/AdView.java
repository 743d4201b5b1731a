// Stand-in for Google's Mobile Ads SDK, which is not served here: a banner view that never loads
// an ad and so stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Requests an ad; the stand-in has no ad service to ask, so the view stays empty.
     */
    public void loadAd(AdRequest request) {
    }
}
