// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): called members only.
// Loading answers later on the main thread, as the service does; show() displays nothing and
// counts as the ad being closed at once.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {

    private final Handler mainHandler;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest) {
        mainHandler.post(() -> {
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
