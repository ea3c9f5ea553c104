/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README). Ads are not
 * rebuilt: every load answers no fill on the main thread and nothing is ever shown.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
