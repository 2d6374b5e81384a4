/*
 * Groups the constants the client uses with the gateway: request paths, header names, social-login
 * platform ids, payment channel ids and result codes. Fields of the nested interfaces are
 * implicitly public static final, so callers write, for example, CONST_SERVER.gwHeader.GW_TOKEN.
 * Their initializers are compile-time constants that get inlined into calling classes, so a
 * changed value only takes effect in callers once they are recompiled.
 */
package com.dc.angry.base.global.constants;

public interface CONST_SERVER {

    /**
     * H_PATH values are multi-segment "service/Method" style paths, while S_PATH values are single
     * segments.
     */
    interface gwPath {
        /**
        定义网络请求的 path 路径
         */

        String H_PATH_PROXYTRANS = "translation/ProxyTrans";	//统一网关转发给语言服务器的通用协议的消息类型

        String H_PATH_LOGINV4_DEVICE = "usercenter/client/LoginDevice";
        String H_PATH_LOGINV4_QUICK_LOGIN = "usercenter/client/FastLogin";
        String H_PATH_LOGINV4_SOCIAL = "usercenter/client/SocialLogin";
        String H_PATH_LOGINV4_CHANNEL = "usercenter/client/ThirdLogin";
        String H_PATH_LOGINV4_BIND = "usercenter/client/SocialBind";
        String H_PATH_LOGINV4_GET_BIND_LIST = "usercenter/client/SocialListThirdAccount";

        String H_PATH_SEND_DETAIL_AUTH = "usercenter/client/SendRetailAuth";
        /**
         * The leading slash is not normalized: this path, H_PATH_SYNC_XIAOMI_BILLING and
         * H_PATH_SYNC_HONOR start with "/" while the other H_PATH values do not, so any code
         * joining them to a base sees both forms.
         */
        String H_PATH_DEVICE_PUSH = "/device_push";
        String H_PATH_DEVICE_PUSH_2 = "token/SaveToken";
        String H_PATH_OLD_PCENTER_ORDER = "sync";

        /**
         * Three route-lookup variants. GET_ROUTE_TCP_ONLY is a single method name; the _1 and _2
         * variants of ROUTE_BOTH carry a service prefix.
         */
        String H_PATH_GET_ROUTE_TCP_ONLY = "GetRegionRoute";

        String H_PATH_GET_ROUTE_BOTH = "GetAppKeyInfo";
        String H_PATH_GET_ROUTE_BOTH_1 = "guide/GetGuideAndRegion";
        String H_PATH_GET_ROUTE_BOTH_2 = "approuter/GetRegionRouterByAppKey";
        // in app buy item
        String H_PATH_CREATE_ORDER = "order/CreateOrder";
        String H_PATH_QUERY_ORDER = "order/QueryOrder";
        String H_PATH_QUERY_ORDER_SP = "order/QueryOrderStatusSpOrderId";
        String H_PATH_UPDATE_ORDER = "sync/UpdateSp";
        String H_PATH_SYNC_GOOGLE = "sync/SyncGoogle";
        String H_PATH_SYNC_MYCARD = "sync/MyCard";
        String H_PATH_SYNC_HUAWEI = "sync/HuaWei";
        String H_PATH_SYNC_XIAOMI_BILLING = "/sync/SyncXiaoMiOverseas";
        String H_PATH_SYNC_TENCENT = "sync/Tencent";
        String H_PATH_SYNC_NOWGG = "sync/nowgg";
        String H_PATH_SYNC_TEST = "sync/SyncTest";
        String H_PATH_SYNC_VERSION = "sync/SyncVersionReview";
        String H_PATH_SYNC_SAMSUNG_ORIN = "sync/SamsungOrin";
        String H_PATH_SYNC_BAZAAR = "sync/Bazaar";
        String H_PATH_SYNC_ONESTORE = "sync/OneStoreSdk";
        String H_PATH_SYNC_HONOR = "/sync/Honor";
        String H_PATH_SYNC_FLEXION = "sync/Flexion";

        //common
        String S_PATH_OLD_PCENTER = "transcenter";	//服务路径
        String S_PATH_UCENTER = "usercenter";	//服务路径

        String S_PATH_ANTI_ADDICTION = "anti-addiction";

        String S_PATH_TRANSLATION = "translation";
        /**
         * Holds the same value as S_PATH_TRANSLATION, so the two can be used interchangeably
         * today; changing one does not change the other.
         */
        String S_PATH_TRANSLATION_GATWAY = "translation";

        String S_PATH_UCENTER_V4 = "usercenter-v4";
        String S_PATH_3PART_CENTER = "thirdpartcenter";
	    /**
	     * Several services come in pairs whose spellings differ, e.g. S_PATH_DEVICE_PUSH is
	     * "devicepush" and S_PATH_DEVICE_PUSH_TRAEFIK is "device_push", the same as
	     * H_PATH_DEVICE_PUSH without its slash.
	     */
	    String S_PATH_3PART_CENTER_TRAEFIK = "third_part_service";
		String S_PATH_APP_ROUTE = "approute";
        String S_PATH_APP_ROUTE_1 = "region_router";
	    String S_PATH_DEVICE_PUSH = "devicepush";
        String S_PATH_DEVICE_PUSH_TRAEFIK = "device_push";
	    String S_PATH_THIRD_PART_TOKEN = "thirdpartcenterToken";
	    String S_PATH_UCENTER_TRAEFIK_V4 = "user_center_v4";
        String S_PATH_HEALTH_CHECK = "healthcheck";
        String S_PATH_ANTI_ADDICTION_TRAEFIK = "anti_addiction";
        String S_HTTP_PATH_HEALTH_CHECK = "ping";

        String S_PATH_ERR_AGENT = "sdkerr";
        String S_PATH_ADTRACE = "adtrace.v2";
    }

    /**
     * Header names as they are written on requests and read from responses. Casing is mixed, e.g.
     * "sdk-device-id" versus "SDK-OS-TYPE". When sent as HTTP headers the casing does not matter,
     * but exact string comparisons in code are case-sensitive.
     */
    interface gwHeader {
        /**
        定义网关的 headers 标签
         */
        String GW_TOKEN = "Gw-Token";
        String GW_KEY = "Gw-Key";
        String GW_NONCE = "Gw-Nonce";

        String GW_ONE_WAY = "Gw-Oneway";	//单向消息标记
        String GW_HEARTBEAT = "Gw-Heartbeat";	//gateway做心跳用，业务请不要使用。

        String GW_APP_ID = "App-Id";	//应用ID
        String GW_APP_KEY = "App-Key";    //应用KEY
        String GW_GAME_ID = "Game-Id";
        String API_USER_CENTER_VERSION = "Api-Gateway-Path";
        String SDK_GATEWAY_ADDR = "sdk-gateway-addr";

        /**
         * Read back as a status header rather than sent by the client.
         */
        String GW_CODE = "Gw-Code";			//状态码

        String GW_C_PUB = "Gw-Cpub";
        String GW_S_PUB = "Gw-Spub";

        String GW_PLUGIN = "Gw-Plugin";	//插件，用于透传协议的转发

        String GW_REGION_ID = "Logical-Region-Id";	//用于短连接由网关注入
        String GW_RETAIL_ID = "Retail-Id";	//多租户下，由元素管理平台分配，用于服务发现
        String GW_TRACE_ID = "Trace-Id";	//网关内部trace用,由网关生成和注入。
        String GW_INFO = "Gw-Info";	//接入层的附加信息，内容是一串嵌套json
        String GW_HTTP_PATH = "Http-Path";	//用于长连接(http、sdk、tcp)请求的url路径
        String GW_DATA_HANDLE_TYPE = "Gw-Datahandle-Type";	//BMP消息体的传递方式
        String GW_COMPRESS_TYPE = "Gw-Compress-Type";		//消息体的压缩方式
        String GW_STORAGE = "Gw-Storage";	//gw保存上下文，pa使用

        String GW_SDK_REGION_ID = "Gw-SDK-Logical-Region-Id";
        String GW_CLIENT_IP = "Client-Ip";
        String EVENT_PAYLOAD = "Event-Payload";
        String Client_Req_Time = "Client-Req-Time";
        String GW_REQUEST_TS = "X-Request-Ts";
        String AUTHORIZATION = "Authorization";


        String SDK_DEVICE_ID = "sdk-device-id";
        String SDK_OS_TYPE = "SDK-OS-TYPE";
        String SDK_BZS_VERSION = "SDK-Version";
    }

    /**
     * Platform ids are strings, not ints, and all 39 values here are distinct. They are not in
     * numeric order, so adding one means checking the whole list for a clash.
     */
    interface socialTypeId {
        /**
        定义三方登录平台 id
         */
        String facebook = "101";
        String vkontakte = "103";
        String xiaomi = "110";
        String huawei = "106";
        String samsung = "111";
        String xiaomi_oversea = "118";

        String qq = "152";
        String wechat = "132";
        String google = "105";
        String oppo = "109";
        String meitu = "114";
        String bilibili = "157";
        String baidu = "112";
        String meizu = "115";
        String taptap = "159";
        String d4399 = "162";
        String cmge = "134";
        String twitter = "102";
        String gamecenter = "104";
        String tencent = "116";
        String bytedance = "130";
        String lenovo = "107";
        String kuaikan = "117";
        String _360 = "119";
        String tanwan = "143";
        String uc = "120";
        String ly233 = "164";
        String cmge_union = "147";
        String google_pgs = "149";
        String migu = "145";
        String xinrong = "144";
        String aliyun = "128";
        String soha = "135";
        String huawei_oversea = "136";
        String ap = "121";
        String razer = "133";
        String naver = "131";
        String honor = "155";
        String downjoy = "108";
    }

    /**
     * Payment channel ids are a separate numbering from socialTypeId: same-named fields carry
     * different values in the two groups, so a login id cannot be reused as a channel id. Every
     * value is distinct, and all but one fall between 501 and 544.
     */
    interface channeTypeId {
        /**
        支付渠道 id
         */
        String soha = "503";
        String facebook = "501";
        String xiaomi = "502";
        String vkontakte = "514";
        String huawei = "508";
        String oppo = "510";
        String dianchu = "100";
        String lenovo = "506";
        String xiaomi_oversea = "509";
        String bytedance = "505";
        String _360 = "513";
        String tanwan = "529";
        String migu = "531";
        String vivo = "507";
        String meitu = "512";
        String meizu = "511";
        String baidu = "523";
        String twitter = "520";
        String cmge = "504";
        String cmge_union = "532";
        String uc = "517";
        String huawei_oversea = "518";
        String tencent = "519";
        String kuaikan = "515";
        String samsung = "525";
        String google = "516";
        String xinrong = "530";
        String nowgg = "537";
        String honor = "538";
        String qq = "534";
        String wechat = "535";
        String bilibili = "539";
        String d4399 = "542";
        String taptap = "540";
        String ly233 = "544";
    }

    /**
     * Unlike the other groups these are ints, so they are compared numerically against a result
     * code, not against a string.
     */
    interface code {
        /**
         * 2015 and 2025 sit ten apart and are unrelated values; neither derives from the other.
         */
        int PAY_ITEM_ABNORMAL = 2015;
        //三方支付渠道订单状态不确定
        int PAY_ORDER_PENDING = 2025;
        
    }

}
