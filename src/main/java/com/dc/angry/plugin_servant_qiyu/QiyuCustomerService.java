/*
 * Provides ICustomerService on top of the Unicorn customer-service SDK. At application create,
 * Unicorn is configured with the app key and options, the image loader is set up, and
 * qiyu_config.json is loaded as a language table; the SDK itself is initialised on protocol
 * agreement. showFAQ and showStaffWindow both go through showCustomerService. That method fills in
 * defaults, picks the Unicorn locale, builds a user profile, and sets up a ConsultSource with VIP,
 * robot and group settings. It logs the request and opens the service window after the user info
 * is accepted. Unread counts come straight from the SDK.
 */
package com.dc.angry.plugin_servant_qiyu;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DeviceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.HashMap;
import java.util.Map;

@ServiceProvider(ICustomerService.class)
class QiyuCustomerService implements IServiceLifecycle<QiyuCustomerService.Config>, ICustomerService {
    private Config config;

    IAndroidService androidService;
    IDeviceService deviceService;

    IPackageInnerService mPackageInnerService;
    /**
     * Table from language code to Unicorn locale, read from qiyu_config.json; showCustomerService
     * looks up every call in it, so application create must have run first.
     */
    JSONObject config_qiyu;

    /**
     * Latest unread-count callback; the single SDK listener forwards to whatever is stored here.
     */
    Action1<Integer> action;

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    /**
     * A templateId of 0 counts as unset and leaves the SDK's template untouched.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.uiCustomization = new UICustomization();
        options.uiCustomization.screenOrientation = 2;
        if (config.templateId != 0) {
            options.templateId = config.templateId;
        }

        return options;
    }

    @Override
    public void onServiceStart() {
        androidService.getLifeCycle().getOnApplicationCreate().subscribe(() -> {
            Unicorn.config(androidService.getApplication(), config.appKey, options(), new QiyuUnicornInitializer());

            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(androidService.getApplication()));

            config_qiyu = JSONObject.parseObject(DeviceUtil.readAssets(androidService.getApplication(), "qiyu_config.json"));
        });
        // Unicorn.config runs at application create, while Unicorn.initSdk waits for protocol
        // agreement.
        androidService.getLifeCycle().getOnAgreeProtocol().subscribe(agree -> {
            Unicorn.initSdk();
        });
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void showFAQ(CustomerInfo customerInfo, Map<String, Object> extras) {
        // showFAQ and showStaffWindow differ only in the type they pass on.
        showCustomerService(1, customerInfo, extras);
    }

    @Override
    public void showFAQs(CustomerInfo customerInfo, Map<String, Object> extras) {
    }

    @Override
    public void showStaffWindow(CustomerInfo customerInfo, Map<String, Object> extras) {
        showCustomerService(2, customerInfo, extras);
    }

    @Override
    public void showCustomerService(int type, CustomerInfo customerInfo, Map<String, Object> extras) {
        // Null arguments become empty values so the lookups below can run.
        if (customerInfo == null) {
            customerInfo = new CustomerInfo();
        }

        if (extras == null) {
            extras = new HashMap<>();
        }


        if (TextUtils.isEmpty(customerInfo.language)) {
            customerInfo.language = mPackageInnerService.getEngineLanguage();
        }


        // A missing or empty entry falls back to the device language code, which is then paired
        // with the device country.
        String local = config_qiyu.getString(customerInfo.language);
        if (TextUtils.isEmpty(local)) {
            local = deviceService.getDeviceLanguageCode();
        }

        String country = deviceService.getDeviceCountryCode();

        // Chinese languages bypass the table. zh-cn gives zh/CN and zh-tw gives zh/TW; any other
        // code containing zh, such as zh-hk, also gives zh/CN. Other languages, for example en
        // with no table entry, use the device language and country.
        if ("zh-cn".equalsIgnoreCase(customerInfo.language)) {
            Unicorn.setLocalLanguage("zh", "CN");
        } else if ("zh-tw".equalsIgnoreCase(customerInfo.language)) {
            Unicorn.setLocalLanguage("zh", "TW");
        } else if (customerInfo.language.toLowerCase().contains("zh")) {
            // 缺省简体中文
            Unicorn.setLocalLanguage("zh", "CN");
        } else {
            Unicorn.setLocalLanguage(local, country);
        }

        // The user id is the role uid when present, else the device id; with neither set, no
        // userId is given.
        YSFUserInfo userInfo = new YSFUserInfo();
        if (!TextUtils.isEmpty(customerInfo.uid)) {
            userInfo.userId = customerInfo.uid;
        } else if (!TextUtils.isEmpty(deviceService.getDcDeviceId())) {
            userInfo.userId = deviceService.getDcDeviceId();
        }
        // 用户资料：角色、服务器、设备及额外字段
        userInfo.data = "[{\"key\":\"real_name\", \"value\":" + quote(customerInfo.roleName) + "},{\"key\":\"mobile_phone\", \"hidden\":true},{\"key\":\"email\", \"hidden\":true},{\"index\":0, \"key\":\"roleName\", \"label\":\"角色名\", \"value\":" + quote(customerInfo.roleName) + "},{\"index\":1, \"key\":\"roleId\", \"label\":\"角色ID\", \"value\":" + quote(customerInfo.roleId) + "},{\"index\":2, \"key\":\"serverId\", \"label\":\"服务器ID\", \"value\":" + quote(customerInfo.serverId) + "},{\"index\":3, \"key\":\"serverName\", \"label\":\"服务器名称\", \"value\":" + quote(customerInfo.serverName) + "},{\"index\":4, \"key\":\"showId\", \"label\":\"展示ID\", \"value\":" + quote(customerInfo.showId) + "},{\"index\":5, \"key\":\"vip\", \"label\":\"VIP等级\", \"value\":" + quote(customerInfo.vip) + "},{\"index\":6, \"key\":\"uid\", \"label\":\"UID\", \"value\":" + quote(customerInfo.uid) + "},{\"index\":7, \"key\":\"recharge\", \"label\":\"充值金额\", \"value\":" + quote(customerInfo.recharge) + "},{\"index\":8, \"key\":\"deviceId\", \"label\":\"设备号\", \"value\":" + quote(deviceService.getDcDeviceId()) + "},{\"index\":9, \"key\":\"extra\", \"label\":\"额外字段\", \"value\":" + quote(extras.toString()) + "}]";


        // A vip that is not a plain integer, such as "" or "V3", leaves the level at 0.
        int vip = 0;
        try {
            vip = Integer.parseInt(customerInfo.vip);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String title = customerInfo.title;
        ConsultSource source = new ConsultSource("", title, "");
        source.vipLevel = vip;
        // robotId and groupId of 0 mean not configured; a robotId turns on robot-first handling.
        if (config.robotId != 0) {
            source.robotFirst = true;
            source.robotId = config.robotId;
        }
        if (config.groupId != 0) {
            source.groupId = config.groupId;
        }

        JSONObject jsonEventPayload = new JSONObject();
        jsonEventPayload.put("customerInfo", customerInfo);
        jsonEventPayload.put("robotId", source.robotId);
        jsonEventPayload.put("groupId", source.groupId);
        // Logged before the user info is set, so the event is sent even if the window never opens.
        AKLogger.event("android_customer", "customer_qy_info", jsonEventPayload);

        // The window opens only from this callback, after Unicorn has taken the user info.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Unicorn.openServiceActivity(androidService.getActivity(), title, source);
            }

            @Override
            public void onFailed(int code) {
                Log.d("dcsdk", "qy setUserInfo onFailed code: " + code);

                JSONObject jsonEventPayload = new JSONObject();
                jsonEventPayload.put("error_code", code);
                AKLogger.event("android_customer", "customer_qy_set_userinfo_fail", jsonEventPayload);

                // Code 701 still opens the window; any other code logs the user out and shows
                // nothing, and an exception is only logged.
                if (code == 701) {
                    Unicorn.openServiceActivity(androidService.getActivity(), title, source);
                } else {
                    Unicorn.logout();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.d("dcsdk", "qy setUserInfo onException");
            }
        });
    }

    /**
     * The value as a quoted JSON string, as OnlineLuaFunction quotes its profile values: quotes and
     * backslashes are escaped, and null becomes "null".
     */
    private static String quote(Object value) {
        return org.json.JSONObject.quote(String.valueOf(value));
    }

    @Override
    public ITask<Integer> getUnreadMsgCount(CustomerInfo customerInfo) {
        // The count is read synchronously and returned as an already completed task.
        return Tasker.success(Unicorn.getUnreadCount());
    }

    @Override
    public boolean isWindowShowing() {
        return false;
    }

    /**
     * 网易七鱼好像与游戏角色无关, 因此返回 -1
     */
    @Override
    public ITask<Integer> getReplyMessageCount(String roleName) {
        return Tasker.success(-1);
    }

    @Override
    public void registerUnreadCountListener(Action1<Integer> action) {
        // Each call replaces the stored action. The SDK listener is added on the first call only
        // and forwards to the latest action.
        boolean first = this.action == null;
        this.action = action;

        if (first) {
            Unicorn.addUnreadCountChangeListener(unreadCount -> {
                if (null != this.action) {
                    this.action.call(unreadCount);
                }
            }, true);
        }
    }

    /**
     * Built by fastjson from the keys appKey, templateId, robotId and groupId; a value of 0 in any
     * id field means it is not configured.
     */
    static class Config {
        private final String appKey;
        private final int templateId;
        private final int robotId;
        private final int groupId;

        @JSONCreator
        Config(@JSONField(name = "appKey") String appKey,
               @JSONField(name = "templateId") int templateId,
               @JSONField(name = "robotId") int robotId,
               @JSONField(name = "groupId") int groupId) {
            this.appKey = appKey;
            this.templateId = templateId;
            this.robotId = robotId;
            this.groupId = groupId;
        }
    }
}
