/*
 * Builds the single registry record serving AdjustMonitorService as IAdjustMonitor through
 * ip::getSingleTon of one InstanceProvider. Its findings list asks for IAndroidService,
 * IBigDataMonitorService, IDeviceInnerService and IDeviceService, each paired with a factory that
 * binds a setter to the service object. IBigDataMonitorService is the type the
 * BigDataMonitorService provider registers. The hooks cast the object to AdjustMonitorService and
 * forward load, start and unload, with load passing the AdjustMonitorService.Config read under key
 * plugin_monitor_adjust.
 */
package com.dc.angry.plugin_monitor_adjust;

import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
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
 * Registers AdjustMonitorService as the IAdjustMonitor and lists the services written into its
 * fields.
 */
public class Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<AdjustMonitorService> ip = new InstanceProvider<>(AdjustMonitorService::new);
    // Each entry's setter writes one field, mAndroidService, mBigDataMonitorService,
    // mDeviceInnerService or mDeviceService, so a new dependency needs both an entry here and a
    // field of that name and type on the service.
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", (impl) -> androidSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IBigDataMonitorService.class, "", (impl) -> bigDataMonitorSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IDeviceInnerService.class, "", (impl) -> deviceInnerSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IDeviceService.class, "", (impl) -> deviceSetter(impl)));
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.IAdjustMonitor.class;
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
   * An object other than an AdjustMonitorService makes this cast throw ClassCastException.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((AdjustMonitorService) o).onServiceLoad(cm.<AdjustMonitorService.Config>read("plugin_monitor_adjust", AdjustMonitorService.Config.class));
  }

  private static void startService(Object o) {
    ((AdjustMonitorService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((AdjustMonitorService) o).onServiceUnload();
  }

  private static Action1<IAndroidService> androidSetter(Object o) {
    return (arg)-> ((AdjustMonitorService) o).mAndroidService = arg;
  }

  private static Action1<IBigDataMonitorService> bigDataMonitorSetter(Object o) {
    return (arg)-> ((AdjustMonitorService) o).mBigDataMonitorService = arg;
  }

  private static Action1<IDeviceInnerService> deviceInnerSetter(Object o) {
    return (arg)-> ((AdjustMonitorService) o).mDeviceInnerService = arg;
  }

  private static Action1<IDeviceService> deviceSetter(Object o) {
    return (arg)-> ((AdjustMonitorService) o).mDeviceService = arg;
  }
}
