/*
 * Builds the record that registers PayHelper as an IPayHelper under the path "helper/pay": a
 * single ServiceProviderMetadata whose serviceGetter asks an InstanceProvider, built on
 * PayHelper's constructor, through getSingleTon. No findings are listed, and the load, start and
 * unload hooks are empty lambdas, so nothing runs at any lifecycle step.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers PayHelper as the IPayHelper.
 */
public class Provider$com$dc$angry$inner$service$helper$PayHelper implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<PayHelper> ip = new InstanceProvider<>(PayHelper::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "helper/pay";
        serviceType = com.dc.angry.api.service.helper.IPayHelper.class;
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
