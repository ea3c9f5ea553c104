/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves (see README). Ads
 * are not rebuilt: every load answers no fill on the main thread and nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A real, empty View that the code adds to its banner container.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfig<AdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<AdListener> config) {
        config.answerNoFill(this);
    }

    /** No ad is ever shown, so the view takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
