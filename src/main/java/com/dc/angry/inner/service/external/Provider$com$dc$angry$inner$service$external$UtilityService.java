/*
 * Builds the record that registers UtilityService as an IUtilityService: a single
 * ServiceProviderMetadata whose serviceGetter asks an InstanceProvider, built on UtilityService's
 * constructor, through getSingleTon. The findings list stays empty, so no other service is written
 * into the instance. The load, start and unload hooks are empty lambdas, so no config is read and
 * nothing runs at any lifecycle step.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers UtilityService as the IUtilityService.
 */
public class Provider$com$dc$angry$inner$service$external$UtilityService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<UtilityService> ip = new InstanceProvider<>(UtilityService::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.IUtilityService.class;
        extra = "";
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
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
