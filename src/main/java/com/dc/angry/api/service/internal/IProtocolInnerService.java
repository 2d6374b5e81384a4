package com.dc.angry.api.service.internal;

import android.app.Activity;

import com.dc.angry.base.arch.action.Action1;

/**
 * Fields in an interface are implicitly final, so these codes are compile-time constants copied
 * into every calling class. Changing a number means rebuilding each caller. The six values, 1 to
 * 6, are distinct.
 */
public interface IProtocolInnerService {

    /**
     * 同意政策
     */
    public static int AGREE_PROTOCOL = 1;
    /**
     * 拒绝政策
     */
    public static int REFUSE_PROTOCOL = 2;
    /**
     * 同意 open bidding
     */
    public static int AGREE_OPEN_BIDDING = 3;
    /**
     * 拒绝 open bidding
     */
    public static int REFUSE_OPEN_BIDDING = 4;
    /**
     * age
     */
    public static int AGREE_AGE = 5;
    /**
     * 拒绝 age
     */
    public static int REFUSE_AGE = 6;

    String getPublisher();
    String getGameId();
    /**
     * register protocol listener
     *
     * @param listener
     */
    void registerProtocolListener(Action1<Integer> listener);

    /**
     * remove protocol listener
     *
     * @param listener
     */
    void removeProtocolListener(Action1<Integer> listener);

    /**
     * 显示隐私政策网页
     *
     * @param activity
     */
    void showPrivacyPolicyFormActivity(Activity activity);

    /**
     * 显示用户协议网页
     *
     * @param activity
     */
    void showUserAgreementFormActivity(Activity activity);


    void showPrivacyPolicyNoTranslucent(Activity activity);
    void showUserAgreementNoTranslucent(Activity activity);
}
