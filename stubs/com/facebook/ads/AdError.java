package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network error (ad service, not rebuilt here).
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
