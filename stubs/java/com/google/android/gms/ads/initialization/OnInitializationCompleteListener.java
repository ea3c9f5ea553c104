/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README). Ads are not
 * rebuilt: every load answers no fill on the main thread and nothing is ever shown.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
