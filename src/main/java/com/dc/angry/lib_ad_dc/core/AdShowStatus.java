package com.dc.angry.lib_ad_dc.core;

/**
 * How a show ended, passed to the show callback.
 */
public enum AdShowStatus {
    AD_BUSY,
    AD_SHOW_FAIL,
    AD_CLOSE_WITHOUT_REWARD,
    AD_CLOSE_WITH_REWARD
}
