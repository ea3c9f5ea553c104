/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves (see README). Ads
 * are not rebuilt: every load answers no fill on the main thread and nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<InterstitialAdListener> config) {
        config.answerNoFill(this);
    }

    /** Nothing ever loads here. */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
