/*
 * Contract for a small event bus. notify posts a sender, an event name and JSON params. observe
 * registers an Action3 that receives those three values and returns a String, and remove takes a
 * String key. Sender lists event sources as string constants. The other constants are event names
 * and two key names.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.arch.action.Action3;

/**
 * 消息发送者和消息名称,必须和web保持同步
 */
public interface INotifyService {

    String KEY_ONLINETIME = "online_time";
    String KEY_LEFTTIME = "left_time";

    /**
     * 事件的发送者
     */
    interface Sender {
        /**
         * Some values differ from their constant names: GOOGLE_PGS is "PGS", LY233 is "233" and
         * WECHAT is "WEIXIN". Incoming senders must be matched by value.
         */
        String DC = "DC";
        String FLEXION = "FLEXION";
        String GOOGLE = "GOOGLE";
        String GOOGLE_PGS = "PGS";
        String FACEBOOK = "FACEBOOK";
        String LY233 = "233";
        String HUAWEI = "HUAWEI";
        String HUAWEI_HOME = "HUAWEI_HOME";
        String HONOR = "HONOR";
        String MEIZU = "MEIZU";
        String MI = "MI";
        String MI_OVERSEA = "MI_OVERSEA";
        String OPPO = "OPPO";
        String QH360 = "QH360";
        String SAMSUNG = "SAMSUNG";
        String UC = "UC";
        String VIVO = "VIVO";
        String BILIBILI = "BILIBILI";
        String XINRONG = "XINRONG";
        String CMGE = "CMGE";
        String CMGE_UNION = "CMGE_UNION";
        String MIGU = "MIGU";
        String TOUTIAO = "TOUTIAO";
        String TANWAN = "TANWAN";
        String BAZAAR = "BAZAAR";
        String MEITU = "MEITU";
        String QQ = "QQ";
        String WECHAT = "WEIXIN";
        String DEVICE = "DEVICE";
        String LENOVO = "LENOVO";
        String NOWGG = "NOWGG";
        String TWITTER = "TWITTER";
        String VKONTAKTE = "VKONTAKTE";
        String TENCENT = "TENCENT";
        String ONESTORE = "ONESTORE";//韩国one store
        String TAPTAP = "TAPTAP";
        String KUAIKAN = "KUAIKAN";
    }

    /**
     * 事件名定义 同一个sender下的不同事件名不要重复
     * 引擎回传事件名称从 Sender.DC:ENGINE?method=CALL:{eventName} 回传，无需处理
     * 事件名和sender必须和web保持同步，分类为计费、登录(原包名称:)、推送
     *
     */
    /********************************************************/
    /*********************** DC相关事件 ***********************/
    /*******************************************************/
    String PAY_PURCHASE_START = "pay_purchase_start";
    /**
     * Purchase outcomes, the unconsumed-order case, and create-order and check-order results, all
     * lower snake case with a pay_ prefix.
     */
    String PAY_PURCHASE_SUCCESS = "pay_purchase_success";
    String PAY_PURCHASE_FAILED = "pay_purchase_failed";
    String PAY_PURCHASE_CANCEL = "pay_purchase_cancel";
    String PAY_ORDER_UNCONSUMEORDER = "pay_order_unconsumeorder";
    String PAY_CREATEORDER_FAILED = "pay_createorder_failed";
    String PAY_CHECKORDER_SUCCESS = "pay_checkorder_success";
    String PAY_CHECKORDER_FAILED = "pay_checkorder_failed";
    //初始化
    String APP_KEY_EVENT = "app_key_event";



    /**
     * Social login, device login and region lookup each come as a start and end pair, so observers
     * can bracket each operation.
     */
    String ANTI_ADDICTION_TIME = "anti_addiction_time";
    String ANTI_ADDICTION_CONFIRM = "anti_addiction_confirm";
    String SOCIAL_LOGIN_START = "social_login_start";
    String SOCIAL_LOGIN_END = "social_login_end";
    String DEVICE_LOGIN_START = "device_login_start";
    String DEVICE_LOGIN_END = "device_login_end";
    String REGION_GET_START = "region_get_start";
    String REGION_GET_END = "region_get_end";

    /**
     * The three arguments match the Action3 parameter order that observe handlers receive.
     */
    void notify(String sender, String message,JSONObject params);

    void remove(String key);

    String observe(Action3<String,String,JSONObject> action);
}
