/*
 * Builds the single registry record that serves BigDataMonitorService as IBigDataMonitorService
 * through ip::getSingleTon. Its findings pair IPackageService and IDeviceService with setters that
 * write straight into mPackageService and mDeviceService. doMonitor reads both fields, so both
 * must be filled before it is called. The hooks cast the object to BigDataMonitorService and
 * forward load, start and unload.
 */
package com.dc.angry.plugin_m_dc_refactor;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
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
 * Registers BigDataMonitorService as the IBigDataMonitorService.
 */
public class Provider$com$dc$angry$plugin_m_dc_refactor$BigDataMonitorService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<BigDataMonitorService> ip = new InstanceProvider<>(BigDataMonitorService::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IPackageService.class, "", (impl) -> packageSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IDeviceService.class, "", (impl) -> deviceSetter(impl)));
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.IBigDataMonitorService.class;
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
   * The config under key plugin_m_dc_refactor is read as a plain Object; the service's
   * onServiceLoad does nothing with it.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((BigDataMonitorService) o).onServiceLoad(cm.<Object>read("plugin_m_dc_refactor", Object.class));
  }

  private static void startService(Object o) {
    ((BigDataMonitorService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((BigDataMonitorService) o).onServiceUnload();
  }

  /**
   * Here the setter assigns the field inside the lambda itself, with no separate static helper as
   * in the gateway and log providers.
   */
  private static Action1<IPackageService> packageSetter(Object o) {
    return (arg) -> ((BigDataMonitorService) o).mPackageService = arg;
  }

  private static Action1<IDeviceService> deviceSetter(Object o) {
    return (arg) -> ((BigDataMonitorService) o).mDeviceService = arg;
  }
}
