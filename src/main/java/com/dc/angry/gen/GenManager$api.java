/*
 * Serves as the api module's IGenManager, contributing name and type bindings but no providers. A
 * static initializer pairs 47 short names with service interfaces through ExternalApiMapper.
 * getServiceDefines maps five interface classes to path-like strings. The static pairs are made
 * once, when the class is initialized, while the definitions map is rebuilt on every call. No
 * interface appears in both sets.
 */
package com.dc.angry.gen;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.external.IAdService;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.api.service.external.ICloudStorageService;
import com.dc.angry.api.service.external.ICrashService;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDCShareService;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeepLinkService;
import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IEngineLogService;
import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.external.IFirebase;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IInPut;
import com.dc.angry.api.service.external.ILocalPushService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.INetService;
import com.dc.angry.api.service.external.INetworkDiagnosisService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.IOppoExtraService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.external.IPermissionManageService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.external.IRangersMonitor;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.external.ISplashService;
import com.dc.angry.api.service.external.ITrackingIO;
import com.dc.angry.api.service.external.ITranslateService;
import com.dc.angry.api.service.external.IUpdateService;
import com.dc.angry.api.service.external.IUtilityService;
import com.dc.angry.api.service.external.IWebViewService;
import com.dc.angry.api.service.external.IYouMe;
import com.dc.angry.api.service.helper.IInvokerInterceptHelper;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.IDeleteAccountService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.api.service.internal.IPluginService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.global.ExternalApiMapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The class holds no instance state. All name bindings live in the static block, and all
 * definitions are built inside getServiceDefines.
 */
public class GenManager$api implements IGenManager {

    static {
        ExternalApiMapper.map("NotifyService" , INotifyService.class);
        ExternalApiMapper.map("ChannelService" , IChannelService.class);
        ExternalApiMapper.map("ProtocolService" , IProtocolService.class);
        ExternalApiMapper.map("DcMonitor" , IDcMonitor.class);
        ExternalApiMapper.map("TrackingIO" , ITrackingIO.class);
        ExternalApiMapper.map("BigDataMonitorService" , IBigDataMonitorService.class);
        ExternalApiMapper.map("AdManagerService" , IAdManagerService.class);
        ExternalApiMapper.map("AdjustMonitor" , IAdjustMonitor.class);
        ExternalApiMapper.map("AuthenticateService" , IAuthenticateService.class);
        ExternalApiMapper.map("PermissionManageService" , IPermissionManageService.class);
        ExternalApiMapper.map("LoginService" , ILoginService.class);
        ExternalApiMapper.map("NetworkDiagnosisService" , INetworkDiagnosisService.class);
        ExternalApiMapper.map("CrashService" , ICrashService.class);
        ExternalApiMapper.map("AccountService" , IAccountService.class);
        ExternalApiMapper.map("Firebase" , IFirebase.class);
        ExternalApiMapper.map("PushService" , IPushService.class);
        ExternalApiMapper.map("ShareService" , IShareService.class);
        ExternalApiMapper.map("DevicePushService" , IDevicePushService.class);
        ExternalApiMapper.map("DCShareService" , IDCShareService.class);
        ExternalApiMapper.map("AdService" , IAdService.class);
        ExternalApiMapper.map("GameGatewayService" , IGameGatewayService.class);
        ExternalApiMapper.map("WebViewService" , IWebViewService.class);
        ExternalApiMapper.map("OppoExtraService" , IOppoExtraService.class);
        ExternalApiMapper.map("PayService" , IPayService.class);
        ExternalApiMapper.map("TranslateService" , ITranslateService.class);
        ExternalApiMapper.map("DeepLinkService" , IDeepLinkService.class);
        ExternalApiMapper.map("EventService" , IEventService.class);
        // ILogService comes from the internal service package, and so do ISocialPayService and
        // IDeleteAccountService further down. Every other interface in this block comes from the
        // external package.
        ExternalApiMapper.map("LogService" , ILogService.class);
        ExternalApiMapper.map("RangersMonitor" , IRangersMonitor.class);
        ExternalApiMapper.map("CloudStorageService" , ICloudStorageService.class);
        ExternalApiMapper.map("NetService" , INetService.class);
        ExternalApiMapper.map("UpdateService" , IUpdateService.class);
        ExternalApiMapper.map("InPut" , IInPut.class);
        ExternalApiMapper.map("SplashService" , ISplashService.class);
        ExternalApiMapper.map("LocalPushService" , ILocalPushService.class);
        ExternalApiMapper.map("SocialPayService" , ISocialPayService.class);
        ExternalApiMapper.map("GatewayService" , IGatewayService.class);
        ExternalApiMapper.map("MsaMdidService" , IMsaMdidService.class);
        ExternalApiMapper.map("DeviceService" , IDeviceService.class);
        ExternalApiMapper.map("UtilityService" , IUtilityService.class);


        // The last seven pairs follow the same naming rule. The blank lines only group them and
        // change nothing at run time.
        ExternalApiMapper.map("AppsFlyer" , IAppsFlyer.class);
        ExternalApiMapper.map("YouMe" , IYouMe.class);
        ExternalApiMapper.map("CustomerService" , ICustomerService.class);
        ExternalApiMapper.map("PackageService" , IPackageService.class);
        ExternalApiMapper.map("SocialLoginService" , ISocialLoginService.class);
        ExternalApiMapper.map("DeleteAccountService" , IDeleteAccountService.class);

        ExternalApiMapper.map("EngineLogService" , IEngineLogService.class);
    }

    /**
     * The result has five entries in all. HashMap keeps no insertion order, so callers that
     * iterate the result see the entries in hash order, not in the order of the put calls.
     */
    @Override
    public Map<Type, String> getServiceDefines() {

        // A new map is made per call, so a caller may add or remove entries without touching later
        // results.
        Map<Type, String> map = new HashMap<>();




        // The keys are Class objects, which implement Type and compare by identity. A lookup
        // therefore matches only the very same Class, not a ParameterizedType built for it.
        map.put(IPluginService.class , "_");

        // The three helper interfaces share a "helper/" prefix in their values, while
        // ICompressHandler maps to the bare "net".
        map.put(IInvokerInterceptHelper.class , "helper/invoker");
        map.put(ILoginHelper.class , "helper/login");
        map.put(ICompressHandler.class , "net");
        map.put(IPayHelper.class , "helper/pay");

        return map;
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Returns a zero-length array rather than null, so callers can iterate it without a null
        // check and simply find no providers from this module.
        return new IGenProvider[0];
    }

}
