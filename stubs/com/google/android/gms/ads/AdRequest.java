// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a request that keeps
// the network extras it was built with.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static class Builder {
        private Bundle extras;

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            // Keeps one bundle, not one per adapter.
            extras = networkExtras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
