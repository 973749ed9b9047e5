// Stand-in for Google's consent SDK (a consent service, not rebuilt here): the form is a plain
// dialog naming the privacy page; load() and show() report to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        // Reports loaded at once, unlike the SDK, which fetches the form first.
        builder.listener.onConsentFormLoaded();
    }

    public void show() {
        new AlertDialog.Builder(builder.context).setTitle("Ad consent").setMessage(builder.privacyUrl.toString()).show();
        builder.listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
