/*
 * Registers the Play Games social login service as ISocialLoginService with the "pgs" extra, which
 * is the variant the login service's provider looks up. It has no dependency lookups, so findings
 * stays empty. On load it reads the Config that login needs for its client id, and start and
 * unload forward to the empty lifecycle methods.
 */
package com.dc.angry.google_pgs_login.login;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$google_pgs_login$login$GooglePGSSocialLoginService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<GooglePGSSocialLoginService> ip = new InstanceProvider<>(GooglePGSSocialLoginService::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.ISocialLoginService.class;
        extra = "pgs";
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
   * Reads the "plugin_l_pgs" section into Config; if this section lacks client_id,
   * requestServerSideAccess gets a null client id.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((GooglePGSSocialLoginService) o).onServiceLoad(cm.<GooglePGSSocialLoginService.Config>read("plugin_l_pgs", GooglePGSSocialLoginService.Config.class));
  }

  private static void startService(Object o) {
    ((GooglePGSSocialLoginService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((GooglePGSSocialLoginService) o).onServiceUnload();
  }
}
