/*
 * Builds the one metadata entry that registers AndroidService under IAndroidService. Instances
 * come from an InstanceProvider through getSingleTon, and no other service is injected. The load,
 * start and unload actions are forwarded to the matching AndroidService callbacks through static
 * helpers.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers AndroidService as the IAndroidService.
 */
public class Provider$com$dc$angry$inner$service$internal$AndroidService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<AndroidService> ip = new InstanceProvider<>(AndroidService::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.internal.IAndroidService.class;
        extra = "";
        // Lookups call getSingleTon on the provider made above rather than constructing a new
        // AndroidService each time.
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        // The list is empty, so no other service is written into AndroidService.
        serviceFindings = findings;
        onLoadAction = (o, cm) -> loadService(o, cm);
        onStartAction = (o) -> startService(o);
        onUnloadAction = (o) -> unloadService(o);
      }}
    };
  }

  /**
   * The cast assumes o came from this entry's getter; the config is read as a plain Object and
   * handed over unchecked.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((AndroidService) o).onServiceLoad(cm.<Object>read("", Object.class));
  }

  private static void startService(Object o) {
    ((AndroidService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((AndroidService) o).onServiceUnload();
  }
}
