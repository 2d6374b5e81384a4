/*
 * Builds the single metadata entry registering UserService under IUserService. The instance comes
 * from getSingleTon, no services are injected, and the lifecycle actions do nothing because the
 * class has no callbacks.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers UserService as the IUserService.
 */
public class Provider$com$dc$angry$inner$service$internal$UserService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<UserService> ip = new InstanceProvider<>(UserService::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.internal.IUserService.class;
        extra = "";
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        // The findings list stays empty, so nothing is injected into UserService.
        serviceFindings = findings;
        // The three no-op actions take the place of load, start and unload callbacks that the
        // empty class does not have.
        onLoadAction = (o, cm) -> {
        };
        onStartAction = (o) -> {
        };
        onUnloadAction = (o) -> {
        };
      }}
    };
  }
}
