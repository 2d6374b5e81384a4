package com.dc.angry.lib_ad_dc.core;

/**
 * REWARD ads ask before closing unfinished and reward a finished view; INTERSTITIAL ads close at once.
 */
public enum DcAdType {
    REWARD,
    INTERSTITIAL
}
