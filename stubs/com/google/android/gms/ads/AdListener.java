// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): called members only.
// Its callbacks do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
