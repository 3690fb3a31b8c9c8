package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad (ad service, not rebuilt here).
 */
public interface Ad {
}
