package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network banner size (ad service, not rebuilt here).
 */
public enum AdSize {
    BANNER_320_50
}
