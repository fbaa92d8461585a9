// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): called members only.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    public static final class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
