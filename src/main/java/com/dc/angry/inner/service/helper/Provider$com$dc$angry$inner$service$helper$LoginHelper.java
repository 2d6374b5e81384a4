/*
 * Builds the record that registers LoginHelper as an ILoginHelper under the path "helper/login",
 * with no services to find. Unlike the empty-hook providers, this one sends the three lifecycle
 * steps to LoginHelper's own onServiceLoad, onServiceStart and onServiceUnload through the static
 * helpers below, each casting the object from ip.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers LoginHelper as the ILoginHelper.
 */
public class Provider$com$dc$angry$inner$service$helper$LoginHelper implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<LoginHelper> ip = new InstanceProvider<>(LoginHelper::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "helper/login";
        serviceType = com.dc.angry.api.service.helper.ILoginHelper.class;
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
   * Reads a LoginHelper.Config through the config manager and hands it to onServiceLoad. If read
   * yields null, LoginHelper ends up with isV4 false.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((LoginHelper) o).onServiceLoad(cm.<LoginHelper.Config>read("", LoginHelper.Config.class));
  }

  private static void startService(Object o) {
    ((LoginHelper) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((LoginHelper) o).onServiceUnload();
  }
}
