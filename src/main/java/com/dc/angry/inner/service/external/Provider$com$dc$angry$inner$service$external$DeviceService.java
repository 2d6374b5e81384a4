/*
 * Publishes one DeviceService under two service types, IDeviceService and IDeviceInnerService.
 * Both entries share the same ip, findings list and lifecycle helpers. The findings write
 * IAndroidService and IPackageService into DeviceService's fields. Loading reads the "package"
 * config section as DeviceService.Config and passes it to onServiceLoad.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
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
 * Registers DeviceService as the IDeviceService and IDeviceInnerService, and lists the services
 * written into its fields.
 */
public class Provider$com$dc$angry$inner$service$external$DeviceService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<DeviceService> ip = new InstanceProvider<>(DeviceService::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    // The android service is listed first. DeviceService needs it for nearly every call and needs
    // the package service only for getVirtualRetailId.
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", (impl) -> androidServiceSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IPackageService.class, "", (impl) -> packageServiceSetter(impl)));
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.IDeviceService.class;
        extra = "";
        // Both entries take their instance from this same ip, and neither creates a DeviceService
        // of its own.
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, cm) -> loadService(o, cm);
        onStartAction = (o) -> startService(o);
        onUnloadAction = (o) -> unloadService(o);
      }},
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.internal.IDeviceInnerService.class;
        extra = "";
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        // The same findings list object backs both entries, so any change to it affects both
        // types.
        serviceFindings = findings;
        onLoadAction = (o, cm) -> loadService(o, cm);
        onStartAction = (o) -> startService(o);
        onUnloadAction = (o) -> unloadService(o);
      }}
    };
  }

  private static void loadService(Object o, IConfigManager cm) {
    ((DeviceService) o).onServiceLoad(cm.<DeviceService.Config>read("package", DeviceService.Config.class));
  }

  private static void startService(Object o) {
    ((DeviceService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((DeviceService) o).onServiceUnload();
  }

  /**
   * A direct field write, allowed because the provider shares DeviceService's package.
   */
  private static void setAndroidService(Object obj, IAndroidService arg) {
    ((DeviceService) obj).mAndroidService = arg;
  }

  /**
   * Returns a setter bound to this object. The field is written only when the action is called
   * with the service.
   */
  private static Action1<IAndroidService> androidServiceSetter(Object o) {
    return (arg)-> setAndroidService(o, arg);
  }

  private static void setPackageService(Object obj, IPackageService arg) {
    ((DeviceService) obj).mPackageService = arg;
  }

  private static Action1<IPackageService> packageServiceSetter(Object o) {
    return (arg)-> setPackageService(o, arg);
  }
}
