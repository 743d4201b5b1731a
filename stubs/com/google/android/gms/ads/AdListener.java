// Stand-in for Google's Mobile Ads SDK, which is not served here: the callbacks an ad would fire.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
