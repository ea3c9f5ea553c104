/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README). Ads are not
 * rebuilt: every load answers no fill on the main thread and nothing is ever shown.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    /** The SDK's code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    @Override
    public String toString() {
        return "LoadAdError{code=" + ERROR_CODE_NO_FILL + ", message=No fill.}";
    }
}
