/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves (see README). Ads
 * are not rebuilt: every load answers no fill on the main thread and nothing is ever shown.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What buildLoadAdConfig().withAdListener(...).build() gives: loading it answers no fill to its
 * listener, if it has one.
 */
public class LoadConfig<L extends AdListener> {
    private L listener;

    public LoadConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadConfig<L> build() {
        return this;
    }

    void answerNoFill(Ad ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, new AdError());
            }
        });
    }
}
