// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner view that
// keeps its last request and never receives an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
