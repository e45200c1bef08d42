// Stand-in for Google Mobile Ads' AdListener: the ad service is not rebuilt, and no ad is ever served.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
