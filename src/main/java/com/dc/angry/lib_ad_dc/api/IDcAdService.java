package com.dc.angry.lib_ad_dc.api;

import com.dc.angry.lib_ad_dc.core.AdShowStatus;
import com.dc.angry.lib_ad_dc.core.DcAdType;
import com.dc.angry.lib_ad_dc.utils.Action1;
import com.dc.angry.lib_ad_dc.utils.Action2;

public interface IDcAdService {

    /**
     * 创建一个Ad实例
     */
    String create(String placementId);
    String create(String placementId,DcAdType dcAdType);
    /**
     * 加载视频
     *
     * @param adRef 指定 AD ，必须通过 create() 方法获取
     * @param time  超时时间
     * @param call  加载完成回调
     */
    void load(String adRef, int time, Action1<AdLoadResult> call);

    /**
     * 当前是否有广告
     *
     * @param adRef 指定 AD ，必须通过 create() 方法获取
     * @return 是否有广告
     */
    boolean getStatus(String adRef);

    /**
     * 播放视频广告
     */
    void show(String adRef,Action2<Boolean, AdShowStatus> onCompleted);


    /**
     * 释放指定ADRef 内容
     */
    void destroy(String adRef);

    /**
     * Outcome passed to the load callback. flag is true only when the video file is ready. In that
     * case code is -1 and reason is "success"; otherwise code and reason name the failure, e.g.
     * 107 for a non-positive timeout.
     */
    class AdLoadResult {
        private final boolean flag;
        private final int code;
        private final String reason;
        public AdLoadResult(boolean flag, int code,String reason) {
            this.flag = flag;
            this.reason = reason;
            this.code = code;
        }

        public boolean isFlag() {
            return flag;
        }

        public int getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }
    }
}
