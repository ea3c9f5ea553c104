/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves (see README). Ads
 * are not rebuilt: every load answers no fill on the main thread and nothing is ever shown.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
