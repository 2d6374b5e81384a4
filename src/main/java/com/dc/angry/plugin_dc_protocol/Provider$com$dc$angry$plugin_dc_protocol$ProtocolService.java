/*
 * Builds two metadata entries, for IProtocolService and IProtocolInnerService, that share one
 * InstanceProvider and one findings list. Both types therefore resolve through the same
 * getSingleTon and receive the same injected services. Each finding pairs a service type with a
 * setter whose Action1 writes the found service into a ProtocolService field. Load reads the
 * config under plugin_dc_protocol as ProtocolService.Config before calling onServiceLoad; start
 * and unload forward directly.
 */
package com.dc.angry.plugin_dc_protocol;

import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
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
 * Registers ProtocolService as IProtocolService and IProtocolInnerService, one shared instance,
 * and lists the services written into its fields.
 */
public class Provider$com$dc$angry$plugin_dc_protocol$ProtocolService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<ProtocolService> ip = new InstanceProvider<>(ProtocolService::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    // IPackageInnerService is listed here and again below. This entry fills mInnerService, and the
    // later one fills mPackageInnerService.
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IPackageInnerService.class, "", (impl) -> innerSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", (impl) -> androidSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IDeviceInnerService.class, "", (impl) -> deviceInnerSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IBigDataMonitorService.class, "", (impl) -> bigDataMonitorSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IGatewayService.class, "", (impl) -> gatewaySetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IPackageInnerService.class, "", (impl) -> packageInnerSetter(impl)));
    return new ServiceProviderMetadata[]{
      metadata(com.dc.angry.api.service.external.IProtocolService.class, ip, findings),
      metadata(com.dc.angry.api.service.internal.IProtocolInnerService.class, ip, findings)
    };
  }

  /**
   * Both entries come from this method and differ only in serviceType; the same InstanceProvider
   * and findings list references are assigned to each.
   */
  private static ServiceProviderMetadata metadata(Class<?> type, InstanceProvider<ProtocolService> ip, List<ServiceFindingMetadata> findings) {
    return new ServiceProviderMetadata() {{
      path = "";
      serviceType = type;
      extra = "";
      serviceGetter = ip::getSingleTon;
      initialType = InitialType.JUST;
      serviceFindings = findings;
      // The lifecycle actions go through static helpers that cast o back to ProtocolService.
      onLoadAction = (o, cm) -> loadService(o, cm);
      onStartAction = (o) -> startService(o);
      onUnloadAction = (o) -> unloadService(o);
    }};
  }

  /**
   * The cast assumes o came from one of these entries' getters.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((ProtocolService) o).onServiceLoad(cm.<ProtocolService.Config>read("plugin_dc_protocol", ProtocolService.Config.class));
  }

  private static void startService(Object o) {
    ((ProtocolService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((ProtocolService) o).onServiceUnload();
  }

  /**
   * Each setter turns the instance into an Action1 that stores the found service in one field. A
   * non-ProtocolService o fails with ClassCastException when that action runs, not when the setter
   * is built.
   */
  private static Action1<IPackageInnerService> innerSetter(Object o) {
    return (arg) -> ((ProtocolService) o).mInnerService = arg;
  }

  private static Action1<IAndroidService> androidSetter(Object o) {
    return (arg) -> ((ProtocolService) o).mAndroidService = arg;
  }

  private static Action1<IDeviceInnerService> deviceInnerSetter(Object o) {
    return (arg) -> ((ProtocolService) o).mDeviceInnerService = arg;
  }

  private static Action1<IBigDataMonitorService> bigDataMonitorSetter(Object o) {
    return (arg) -> ((ProtocolService) o).mBigDataMonitorService = arg;
  }

  private static Action1<IGatewayService> gatewaySetter(Object o) {
    return (arg) -> ((ProtocolService) o).mGatewayService = arg;
  }

  private static Action1<IPackageInnerService> packageInnerSetter(Object o) {
    return (arg) -> ((ProtocolService) o).mPackageInnerService = arg;
  }
}
