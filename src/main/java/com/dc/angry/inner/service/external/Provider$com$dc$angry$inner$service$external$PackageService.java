/*
 * Builds the records that register one PackageService under two types and wire eight services into
 * its fields. Both records share the InstanceProvider ip, the same findings list and the same
 * three hooks, so whichever type is looked up, the getter, wiring and lifecycle refer to one
 * provider. Each finding pairs a service type with a factory: given the PackageService object, the
 * factory returns an Action1 that casts the object and stores its argument in one field. The load
 * hook reads a PackageService.Config through the config manager and passes it to onServiceLoad.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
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
 * Registers PackageService as the IPackageService and IPackageInnerService, and lists the services
 * written into its fields.
 */
public class Provider$com$dc$angry$inner$service$external$PackageService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<PackageService> ip = new InstanceProvider<>(PackageService::new);
    // The list is built once and the same reference goes into both records, so an entry added here
    // applies to both registrations.
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    // One entry per field, in this order. The first finding is IPackageService, the type this
    // class itself provides, so the instance receives a reference through that interface in
    // mPackageService.
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IPackageService.class, "", (impl) -> packageServiceSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", (impl) -> androidServiceSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IDeviceService.class, "", (impl) -> deviceServiceSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IDeviceInnerService.class, "", (impl) -> deviceInnerServiceSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IGatewayInnerService.class, "", (impl) -> gateWayInnerServiceSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IGameGatewayInnerService.class, "", (impl) -> gameGateWayInnerServiceSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.helper.IMigrateDataHelper.class, "", (impl) -> cacheHelperSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IDispatcherService.class, "", (impl) -> dispatcherServiceSetter(impl)));
    // The two records differ only in serviceType; path, extra, getter, initial type, findings and
    // hooks are identical.
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.IPackageService.class;
        extra = "";
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, cm) -> loadService(o, cm);
        onStartAction = (o) -> startService(o);
        onUnloadAction = (o) -> unloadService(o);
      }},
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.internal.IPackageInnerService.class;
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
   * The cast assumes the object is the PackageService from ip, and throws ClassCastException for
   * any other object. read is given PackageService.Config.class, so the result comes back already
   * typed for onServiceLoad.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((PackageService) o).onServiceLoad(cm.<PackageService.Config>read("", PackageService.Config.class));
  }

  private static void startService(Object o) {
    ((PackageService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((PackageService) o).onServiceUnload();
  }

  /**
   * Writes straight into the field, so PackageService must keep mPackageService visible to this
   * package; the seven other setters follow the same pattern.
   */
  private static void setPackageService(Object obj, IPackageService arg) {
    ((PackageService) obj).mPackageService = arg;
  }

  /**
   * The object is captured now and the field is written only when the returned Action1 is called,
   * so each setter call writes the instance that was passed to the factory.
   */
  private static Action1<IPackageService> packageServiceSetter(Object o) {
    return (arg)-> setPackageService(o, arg);
  }

  private static void setAndroidService(Object obj, IAndroidService arg) {
    ((PackageService) obj).mAndroidService = arg;
  }

  private static Action1<IAndroidService> androidServiceSetter(Object o) {
    return (arg)-> setAndroidService(o, arg);
  }

  private static void setDeviceService(Object obj, IDeviceService arg) {
    ((PackageService) obj).mDeviceService = arg;
  }

  private static Action1<IDeviceService> deviceServiceSetter(Object o) {
    return (arg)-> setDeviceService(o, arg);
  }

  private static void setDeviceInnerService(Object obj, IDeviceInnerService arg) {
    ((PackageService) obj).mDeviceInnerService = arg;
  }

  private static Action1<IDeviceInnerService> deviceInnerServiceSetter(Object o) {
    return (arg)-> setDeviceInnerService(o, arg);
  }

  private static void setGateWayInnerService(Object obj, IGatewayInnerService arg) {
    ((PackageService) obj).mGateWayInnerService = arg;
  }

  private static Action1<IGatewayInnerService> gateWayInnerServiceSetter(Object o) {
    return (arg)-> setGateWayInnerService(o, arg);
  }

  private static void setGameGateWayInnerService(Object obj, IGameGatewayInnerService arg) {
    ((PackageService) obj).mGameGateWayInnerService = arg;
  }

  private static Action1<IGameGatewayInnerService> gameGateWayInnerServiceSetter(Object o) {
    return (arg)-> setGameGateWayInnerService(o, arg);
  }

  private static void setCacheHelper(Object obj, IMigrateDataHelper arg) {
    ((PackageService) obj).mCacheHelper = arg;
  }

  private static Action1<IMigrateDataHelper> cacheHelperSetter(Object o) {
    return (arg)-> setCacheHelper(o, arg);
  }

  /**
   * Unlike the other seven, this field is named without the m prefix, and the setter writes
   * dispatcherService.
   */
  private static void setDispatcherService(Object obj, IDispatcherService arg) {
    ((PackageService) obj).dispatcherService = arg;
  }

  private static Action1<IDispatcherService> dispatcherServiceSetter(Object o) {
    return (arg)-> setDispatcherService(o, arg);
  }
}
