package com.dc.angry.lib_ad_dc.core;

/**
 * Per-ref record: the placement id and ad type are fixed at create, and isPrepared becomes true
 * once load has the file.
 */
class VideoBean {
    final String placementId;
    final DcAdType dcAdType;
    boolean isPrepared;

    VideoBean(String placementId, DcAdType dcAdType, boolean isPrepared) {
        this.placementId = placementId;
        this.dcAdType = dcAdType;
        this.isPrepared = isPrepared;
    }
}
