// Stand-in for Google's Mobile Ads SDK, which is not served here: a banner view that never loads
// an ad, so it stays empty and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Requests an ad; the stand-in has no ad service to ask, so none arrives.
     */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The real AdView sizes itself to its ad; this one always measures zero.
        setMeasuredDimension(0, 0);
    }
}
