/*
 * Serves as both the public and the inner package service, holding the app key, retail id,
 * payload, engine language, log environment and analytics event payload, and running SDK
 * initialization. onServiceLoad receives a Config built by fastjson and derives the retail id and
 * app key; onServiceStart lists the packaged language folders on a background thread and defers an
 * old-data compat step to application create. Each initializeSDK call builds a SdkInitializer
 * chain: gateway check, game gateway check, every externally added task in order, optional cache
 * migration, then marking the service initialized, with errors turned into PackageEx.
 * getEventPayload merges lazily built device fields, client fields and the log environment.
 */
package com.dc.angry.inner.service.external;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.blankj.utilcode.util.DeviceUtils;
import com.dc.angry.abstraction.FieldBridge;
import com.dc.angry.abstraction.abs.exception.IGatewayConnectException;
import com.dc.angry.abstraction.compat.OldSDKCompatUtil;
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate;
import com.dc.angry.abstraction.impl.log.operator.InitEventDelegate;
import com.dc.angry.api.ano.Hide;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ICustomerInnerService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

@ServiceProviders({
        @ServiceProvider(IPackageService.class),
        @ServiceProvider(IPackageInnerService.class)
})
public class PackageService implements IServiceLifecycle<PackageService.Config>, IPackageService, IPackageInnerService {

    // Assigned in onServiceLoad; isEventPayloadHeader and the default payload lambda read it, so
    // they need onServiceLoad to have run.
    private Config config;

    // getEventPayload takes the app key through this field rather than calling getAppKey on this
    // instance.
    IPackageService mPackageService;

    IAndroidService mAndroidService;

    IDeviceService mDeviceService;

    IDeviceInnerService mDeviceInnerService;

    IGatewayInnerService mGateWayInnerService;

    IGameGatewayInnerService mGameGateWayInnerService;

    IMigrateDataHelper mCacheHelper;

    IDispatcherService dispatcherService;


    // Only stored by setGDPRPermission and returned by isGDPREnabled; it starts false.
    private boolean isGDPREnable = false;

    private String mAppKey;
    private String mRetailId;

    // Becomes true only in markInitialized after a whole init chain succeeds; nothing shown resets
    // it.
    private boolean isInitialized = false;

    private static final String DEFAULT_LOG_ENV = "PRO";
    // In-memory override of the log environment; getLogEnv falls back to the stored preference,
    // then to DEFAULT_LOG_ENV.
    private String mLogEnv;
    // The SDK part is built once and cached; the client part is replaced or cleared by
    // setEventPayload and cleanEventPayload.
    private Map<String, Object> mSDKEventPayload = null;
    private Map<String, Object> mClientEventPayload = null;
    // volatile so a language written by one thread is seen by readers on others; getEngineLanguage
    // may fill it lazily from preferences.
    private volatile String mEngineLanguage;

    // Filled on a sub-thread in onServiceStart while getSuggestLanguage may read it elsewhere;
    // until filling finishes it can be empty, and suggestions then return "en".
    private final List<String> mPackageLangList = new CopyOnWriteArrayList<>();


    @Override
    public void onServiceStart() {
        // Listing assets runs off the calling thread; an IOException is only printed, leaving the
        // list empty.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            try {
                String[] strings = Utils.getApp().getAssets().list("lang");
                mPackageLangList.addAll(Arrays.asList(strings));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // The compat step waits for the application create event instead of running during service
        // start.
        mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(() -> {
            OldSDKCompatUtil.compatWsyLonge9JSONData(mAndroidService.getContext());
        });
    }

    // Returns null until onServiceLoad or setPayload replaces it; whichever of the two runs last
    // decides the payload.
    private Func0<String> getPayloadFunc = () -> null;

    // -404 marks "not resolved"; getScreenOrientation reads the config while the field holds it.
    private int screenOrientation = -404;

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
        this.getPayloadFunc = () -> this.config.packageConfig.payload;
        final PackageConfig packageConfig = config.packageConfig;

        // A non-empty backup_retail_id wins over @retail_id; otherwise @retail_id is used even if
        // empty.
        if (!TextUtils.isEmpty(packageConfig.mUserDefinedRetailId)) {
            mRetailId = packageConfig.mUserDefinedRetailId;
        } else {
            mRetailId = packageConfig.mRetailId;
        }
        mAppKey = packageConfig.mAppKey;

        /**
         * Compatible with old version manifest config
         */
        OldSDKCompatUtil.checkIfShouldCompatRetailId(packageConfig.mRetailId, this, packageConfig.mAppKey);
        // The compat call receives the app key already taken from the config.
        OldSDKCompatUtil.checkIfShouldCompatOldWayDeviceId(mAppKey);
    }

    // A missing dispatcher or container yields an empty list rather than null.
    private List<String> getProviders(Class clazz) {
        if (dispatcherService == null || dispatcherService.getDefaultServiceContainer() == null) {
            return new ArrayList<>();
        }
        return dispatcherService.getDefaultServiceContainer().getExtras(clazz);
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public List<String> getServiceProviders(String serviceName) {
        // The service name is mapped to its interface first; an unknown name gives an empty list.
        final Class clazz = ExternalApiMapper.get(serviceName);
        if (clazz != null) {
            return getProviders(clazz);
        }
        return new ArrayList<>();
    }

    @Override
    public Boolean isServiceExists(String serviceName, String providerName) {
        // An empty service name or a null provider name returns false; an empty provider name is
        // still looked up.
        if (!TextUtils.isEmpty(serviceName) && providerName != null) {
            Class clazz = ExternalApiMapper.get(serviceName);
            if (clazz != null) {
                return ServiceFinderProxy.findService(clazz, providerName) != null;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public String getPackageConfig() {
        // Only Class keys that the mapper marks external are kept, keyed by simple name, so two
        // classes with the same simple name overwrite each other.
        Map result = new HashMap<>();
        for (Map.Entry entry : ServiceFinderProxy.findServices().entrySet()) {
            if (entry.getKey() instanceof Class && ExternalApiMapper.isExternalService((Class) entry.getKey())) {
                result.put(((Class) entry.getKey()).getSimpleName(), entry.getValue());
            }
        }
        return JSON.toJSONString(result);
    }

    @Override
    public ITask<AngryVoid> initializeSDKWithMigrate2(String className, String deviceId) {
        // The engine device id is set synchronously before the migration chain is built.
        mDeviceService.setEngineDeviceId(deviceId);
        return initializeSDKWithMigrate(className);
    }

    @Override
    public ITask<AngryVoid> initializeSDKWithMigrate(String className) {
        // Chain order: gateway checks, external tasks, then cache migration with className.
        return new SdkInitializer(true)
                .chainExternalInit()
                .migrate(className)
                .toTask();
    }

    @Override
    public ITask<AngryVoid> initializeSDK() {
        return new SdkInitializer(false)
                .chainExternalInit()
                .toTask();
    }

    // chainExternalInit reads this list when an init call is made, so tasks added afterwards join
    // only later init calls; the same task objects are reused by each call.
    private final List<ITask<Void>> externalInitChains = new ArrayList<>();

    @Override
    public void addInitializeChain(ITask<Void> task) {
        externalInitChains.add(task);
    }


    @Override
    public String getPackageName() {
        return mAndroidService.getPackageName();
    }


    @Override
    public void setEngineLanguage(String engineLanguage) {
        // An empty language is ignored and the previous one kept.
        if (TextUtils.isEmpty(engineLanguage)) {
            return;
        }
        // Persisted before updating memory so getEngineLanguage can restore it from the device
        // preferences; the customer service is told only if it is registered.
        PreferManager.useDevice().set("engineLanguage", engineLanguage);
        mEngineLanguage = engineLanguage;
        final ICustomerInnerService service = ServiceFinderProxy.findService(ICustomerInnerService.class);
        if (service != null) {
            service.updateLanguage(engineLanguage);
        }
    }


    @Override
    public void setGDPRPermission(Boolean isGDPREnable) {
        this.isGDPREnable = isGDPREnable;
    }

    @Override
    @Hide
    public Boolean isGDPREnabled() {
        return isGDPREnable;
    }

    @Override
    @Hide
    public String getEngineLanguage() {
        // Resolution order: memory, then device preference, then getSuggestLanguage; the
        // suggestion is not cached, so it is recomputed on each call until a language is set.
        if (TextUtils.isEmpty(mEngineLanguage)) {
            mEngineLanguage = (String) PreferManager.useDevice().get("engineLanguage", "");
            if (TextUtils.isEmpty(mEngineLanguage)) {
                return getSuggestLanguage();
            }
        }
        return mEngineLanguage;
    }


    @Override
    public int getScreenOrientation() {
        // A successful read is cached; any failure resets the sentinel, so the file is retried on
        // the next call and -404 is returned meanwhile.
        if (screenOrientation == -404) {
            try {
                final JSONObject jsonObject = JSONObject.parseObject(DeviceUtil.readAssets(mAndroidService.getApplication(), "common_config.json"), Feature.OrderedField);
                // A missing key or missing file goes to the catch.
                screenOrientation = jsonObject.getBoolean("isLandscape") ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
            } catch (Exception exception) {
                screenOrientation = -404;
            }
        }
        return screenOrientation;
    }

    @Override
    public void setPayload(String payload) {
        // Replaces the config-backed lambda, so the config payload is no longer consulted.
        this.getPayloadFunc = () -> payload;
    }


    @Override
    public String getRetailId() {
        // A null or empty retail id is reported as "-1".
        if (TextUtils.isEmpty(mRetailId)) {
            return "-1";
        }
        return mRetailId;
    }

    @Override
    public String getAppKey() {
        // With a sub channel set, the key is extended once and stored, e.g. "abc" with sub channel
        // "7" becomes "abc_7"; the "_" check stops repeat appends, and a key already containing
        // "_" is never extended.
        if (!TextUtils.isEmpty(FieldBridge.mSubChannelId)) {
            if (!mAppKey.contains("_")) {
                mAppKey = mAppKey + "_" + FieldBridge.mSubChannelId;
            }
        }
        return mAppKey;
    }

    @Override
    public void updateAppKeyWithRetailId(String appKey, String retailId) {
        // Empty arguments leave the current values in place; the log prints the arguments, not the
        // resulting fields.
        if (!TextUtils.isEmpty(appKey)) {
            mAppKey = appKey;
        }
        if (!TextUtils.isEmpty(retailId)) {
            mRetailId = retailId;
        }
        Agl.d("compat >> compat appkey : %s, retail id: %s", appKey, retailId);
    }

    @Override
    public boolean provideExitUI() {
        return mDeviceInnerService.provideExitUI();
    }

    private String getSuggestLanguage() {
        // An empty list, whether not yet loaded or with no packaged languages, gives "en".
        if (mPackageLangList.size() == 0) {
            return "en";
        }
        // Order: device language if packaged, else locale language if packaged, else any "zh"
        // locale maps to "zh-tw", else "en"; e.g. locale "fr" with neither language packaged gives
        // "en".
        String lang = Locale.getDefault().getLanguage().toLowerCase();
        final String deviceLanguage = mDeviceService.getDeviceLanguage();
        if (mPackageLangList.contains(deviceLanguage)) {
            lang = deviceLanguage;
        } else if (mPackageLangList.contains(lang)) {
            // the locale's language is kept
        } else if (lang.startsWith("zh")) {
            lang = "zh-tw";
        } else {
            lang = "en";
        }
        return lang;
    }


    @Override
    public String getPayload() {
        // The lambda is called on each read, so the config-backed form reflects the config at call
        // time.
        return getPayloadFunc.call();
    }

    @Override
    public boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    @Override
    public boolean isEventPayloadHeader() {
        // A null flag counts as false.
        return config.isEventPayloadHeader != null && config.isEventPayloadHeader;
    }


    @Override
    public void setLogEnv(String logEnv) {
        // Without an authorization token the change is ignored, as is an empty value.
        if (TextUtils.isEmpty(mGateWayInnerService.getAuthorizationToken())) {
            return;
        }
        if (TextUtils.isEmpty(logEnv)) {
            return;
        }
        mLogEnv = logEnv;
        // Persisted in the default preferences so getLogEnv can restore it later.
        PreferManager.useDefault().set("log_env", mLogEnv);
    }

    @Override
    public String getLogEnv() {
        if (TextUtils.isEmpty(mLogEnv)) {
            return (String) PreferManager.useDefault().get("log_env", DEFAULT_LOG_ENV);
        }
        return mLogEnv;
    }

    @Override
    public void setEventPayload(Map<String, Object> payload) {
        // Without an authorization token the client payload is left unchanged.
        if (TextUtils.isEmpty(mGateWayInnerService.getAuthorizationToken())) {
            return;
        }
        mClientEventPayload = payload;
    }

    @Override
    public void cleanEventPayload() {
        // Clearing also needs an authorization token; otherwise the client payload stays.
        if (TextUtils.isEmpty(mGateWayInnerService.getAuthorizationToken())) {
            return;
        }
        mClientEventPayload = null;
    }

    @Override
    public Map<String, Object> getEventPayload() {

        // A non-null delegate map is returned as is, without the SDK, client or log_env entries
        // below.
        Map<String, Object> delegate = BigDataPayEventDelegate.getEventPayload();
        if (delegate != null) {
            return delegate;
        }

        Map<String, Object> result = new HashMap<>();

        // SDK fields are built only once, and only when the protocol was agreed or the device is
        // outside the Chinese mainland; otherwise building is retried on each call.
        if (mSDKEventPayload == null && (mDeviceInnerService.isAgreeProtocol() || !mDeviceInnerService.isChineseMainland())) {
            Map<String, Object> sdkPayload = new HashMap<>();
            sdkPayload.put("device_id", mDeviceService.getDcDeviceId());
            sdkPayload.put("app_key", mPackageService.getAppKey());
            sdkPayload.put("virtual_retail_id", mDeviceService.getVirtualRetailId());
            sdkPayload.put("network_type", mDeviceService.getNetworkType());
            sdkPayload.put("network_operator", mDeviceService.getNetworkCode());
            sdkPayload.put("device_model", DeviceUtil.getModel());
            sdkPayload.put("device_os", mDeviceService.getDeviceOs());
            sdkPayload.put("device_os_version", mDeviceService.getOsVersion());
            sdkPayload.put("client_version", mDeviceService.getClientVersion());
            sdkPayload.put("is_emulator", mDeviceService.isEmulator());
            sdkPayload.put("is_root", DeviceUtils.isDeviceRooted() ? 1 : 0);
            mSDKEventPayload = sdkPayload;
        }

        if (mSDKEventPayload != null) {
            result.putAll(mSDKEventPayload);
        }

        // Client entries are added after SDK entries, so a client "app_key" replaces the SDK one.
        if (mClientEventPayload != null) {
            result.putAll(mClientEventPayload);
        }
        // log_env goes in last and overrides any client value under that key.
        result.put("log_env", getLogEnv());
        return result;
    }


    @Override
    public String getSdkVersion() {
        // A fixed version string is returned.
        return "3.2.8-rc.96";
    }

    @Override
    public boolean isShowProtocolOversea() {
        // Always false here.
        return false;
    }

    @Override
    public void onServiceUnload() {
    }

    // One instance per init call; the chain is built in the constructor, startTime taken there
    // sets the reported durations, and hashCode links the start, complete and error events of that
    // call.
    private class SdkInitializer {

        private final String completeEventKey;
        private final String errorEventKey;
        private final long startTime = System.currentTimeMillis();
        private Tasker<?> taskChain;

        /**
         * The migrate flag selects a separate set of start, complete and error event keys.
         */
        SdkInitializer(boolean isMigrate) {
            String reportKey;
            if (isMigrate) {
                reportKey = "init_2008";
                completeEventKey = "init_2009";
                errorEventKey = "init_2010";
            } else {
                reportKey = "init_2005";
                completeEventKey = "init_2006";
                errorEventKey = "init_2007";
            }
            // The start event is logged with zero duration as soon as an init call is made.
            InitEventDelegate.logClientInvokeEvent(reportKey, 0L, hashCode() + "");
            // The gateway connection check always runs first, followed by the game gateway check.
            taskChain = Tasker.from(mGateWayInnerService.checkGatewayConnection())
                    .taskMap(this::checkGameGateway);
        }

        private ITask checkGameGateway(Unit unit) {
            // Without a game gateway service the value passes on as a success.
            if (mGameGateWayInnerService != null) {
                return mGameGateWayInnerService.checkGatewayConnection();
            } else {
                return Tasker.success(unit);
            }
        }


        SdkInitializer chainExternalInit() {
            // Each external task is appended in list order; continueWith ignores the previous
            // value and returns the task itself.
            for (ITask iTask : externalInitChains) {
                taskChain = taskChain.taskMap(unit -> continueWith(iTask, unit));
            }
            return this;
        }

        private ITask continueWith(ITask iTask, Object ignore) {
            return iTask;
        }

        /**
         * The className from migrate is passed as the retailId argument of migrateCache.
         */
        private ITask migrateCache(String retailId, Object unit) {
            return mCacheHelper.migrateCache(retailId, true);
        }


        SdkInitializer migrate(String className) {
            // Migration runs after the external tasks because initializeSDKWithMigrate calls
            // chainExternalInit first.
            taskChain = taskChain.taskMap(unit -> migrateCache(className, unit));
            return this;
        }

        /**
         * Success marks the service initialized; any failure in the chain goes to handleInitError.
         */
        ITask<AngryVoid> toTask() {
            return taskChain
                    .map(this::markInitialized)
                    .doOnError(this::handleInitError)
                    .toTask();
        }

        private AngryVoid markInitialized(Object unit) {
            isInitialized = true;
            InitEventDelegate.logClientInvokeEvent(completeEventKey, System.currentTimeMillis() - startTime, hashCode() + "");
            return AngryVoid.instance;
        }

        /**
         * A PackageEx passes through unchanged; a migrate exception is wrapped with its own code
         * and user message; a gateway connect failure gets 810003; anything else gets 810999; the
         * error event is logged first in all cases.
         */
        private ITask handleInitError(Throwable throwable) {
            InitEventDelegate.logClientErrorEvent(throwable, errorEventKey, System.currentTimeMillis() - startTime, hashCode() + "");
            if (throwable instanceof IPackageInnerService.PackageEx) {
                return Tasker.error(throwable);
            } else if (throwable instanceof IMigrateDataHelper.MigrateDataException) {
                return Tasker.error(IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(throwable, ((IMigrateDataHelper.MigrateDataException) throwable).getCode(), ((IMigrateDataHelper.MigrateDataException) throwable).getUserMessage()));
            } else if (throwable instanceof IGatewayConnectException) {
                return Tasker.error(IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(throwable, 810003, throwable.getMessage()));
            } else {
                return Tasker.error(IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(throwable, 810999, throwable.getMessage()));
            }
        }
    }

    // Built by fastjson from the "package" and "is_event_payload_header" keys.
    static class Config {
        private final PackageConfig packageConfig;
        private final Boolean isEventPayloadHeader;

        @JSONCreator
        Config(@JSONField(name = "package") PackageConfig packageConfig, @JSONField(name = "is_event_payload_header") Boolean isEventPayloadHeader) {
            this.packageConfig = packageConfig;
            this.isEventPayloadHeader = isEventPayloadHeader;
        }
    }

    // Built from "@retail_id", "@app_key", "backup_retail_id" and "payload"; the backup id is read
    // as the user-defined retail id.
    static class PackageConfig {
        private final String mRetailId;
        private final String mAppKey;
        private final String payload;
        private final String mUserDefinedRetailId;

        @JSONCreator
        PackageConfig(@JSONField(name = "@retail_id") String mRetailId, @JSONField(name = "@app_key") String mAppKey, @JSONField(name = "backup_retail_id") String mUserDefinedRetailId, @JSONField(name = "payload") String payload) {
            this.mRetailId = mRetailId;
            this.mAppKey = mAppKey;
            this.payload = payload;
            this.mUserDefinedRetailId = mUserDefinedRetailId;
        }
    }
}
