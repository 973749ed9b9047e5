// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no ad is ever served,
// so the interstitial never becomes loaded and never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
