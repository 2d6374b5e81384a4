/*
 * Contract for agreement, privacy, open-bidding and age dialogs. Two of them yield a
 * ProtocolShowResult, an accept flag plus an int version flag, and the age check takes an age and
 * yields a Boolean.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/**
 * 协议相关
 */
public interface IProtocolService {

    class ProtocolShowResult{
        public boolean isAccept;
        public int versionFlag;
    }
    /**
     * 获得服务条款
     */
    ITask<ProtocolShowResult> showHomePage();

    /**
     *  弹出用户协议
     */
    void showUserAgreement();

    /**
     * 弹出隐私政策
     */
    void showPrivacyPolicy();

    /**
     * 竞价广告获取协议信息展示
     */
    ITask<ProtocolShowResult> showOpenBidding();

    /**
     * 年令确认
     */
    ITask<Boolean> showAgeConfirm(int age);
}
