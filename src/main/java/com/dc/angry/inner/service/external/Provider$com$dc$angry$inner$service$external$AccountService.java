/*
 * Publishes AccountService as the IAccountService, with empty path and extra, and lists four
 * services that the framework must hand to it: IDeviceService, IAndroidService, IUserService, and
 * ILoginHelper under the path "helper/login". Each finding pairs a lookup with a factory that,
 * given the AccountService object, returns an Action1 that writes the found service into the
 * matching field. The lifecycle actions cast the object back to AccountService and forward to
 * onServiceLoad, onServiceStart and onServiceUnload. Until a finding's setter runs, the matching
 * field stays unset.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers AccountService as the IAccountService, and lists the services written into its fields.
 */
public class Provider$com$dc$angry$inner$service$external$AccountService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<AccountService> ip = new InstanceProvider<>(AccountService::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    // The last argument maps the owning object to a setter, so one finding list can serve
    // whichever instance ip supplies.
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IDeviceService.class, "", (impl) -> deviceServiceSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", (impl) -> androidServiceSetter(impl)));
    // Only the login helper is looked up under a non-empty path.
    findings.add(ServiceFindingMetadata.create("helper/login", com.dc.angry.api.service.helper.ILoginHelper.class, "", (impl) -> loginHelperSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IUserService.class, "", (impl) -> userServiceSetter(impl)));
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.IAccountService.class;
        extra = "";
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, cm) -> loadService(o, cm);
        onStartAction = (o) -> startService(o);
        onUnloadAction = (o) -> unloadService(o);
      }}
    };
  }

  /**
   * The config is read at the root path "" as a plain Object, so AccountService receives whatever
   * that section parses to, untyped.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((AccountService) o).onServiceLoad(cm.<Object>read("", Object.class));
  }

  private static void startService(Object o) {
    ((AccountService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((AccountService) o).onServiceUnload();
  }

  /**
   * The field is written directly, which works because the class shares AccountService's package.
   */
  private static void setDeviceService(Object obj, IDeviceService arg) {
    ((AccountService) obj).mDeviceService = arg;
  }

  /**
   * Captures the object now and writes the field only when the returned action receives the
   * service.
   */
  private static Action1<IDeviceService> deviceServiceSetter(Object o) {
    return (arg)-> setDeviceService(o, arg);
  }

  private static void setAndroidService(Object obj, IAndroidService arg) {
    ((AccountService) obj).mAndroidService = arg;
  }

  private static Action1<IAndroidService> androidServiceSetter(Object o) {
    return (arg)-> setAndroidService(o, arg);
  }

  private static void setLoginHelper(Object obj, ILoginHelper arg) {
    ((AccountService) obj).mLoginHelper = arg;
  }

  private static Action1<ILoginHelper> loginHelperSetter(Object o) {
    return (arg)-> setLoginHelper(o, arg);
  }

  private static void setUserService(Object obj, IUserService arg) {
    ((AccountService) obj).mUserService = arg;
  }

  private static Action1<IUserService> userServiceSetter(Object o) {
    return (arg)-> setUserService(o, arg);
  }
}
