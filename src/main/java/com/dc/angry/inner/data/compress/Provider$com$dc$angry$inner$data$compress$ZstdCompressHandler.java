/*
 * Publishes ZstdCompressHandler as the ICompressHandler under path "net" with extra "ZSTD". The
 * handler needs no other service, so its findings list stays empty, and the load, start and unload
 * actions do nothing. Every lookup reaches the handler through ip::getSingleTon.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers ZstdCompressHandler as the ICompressHandler for extra "ZSTD"; it needs no other service.
 */
public class Provider$com$dc$angry$inner$data$compress$ZstdCompressHandler implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<ZstdCompressHandler> ip = new InstanceProvider<>(ZstdCompressHandler::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "net";
        serviceType = com.dc.angry.api.interfaces.ICompressHandler.class;
        extra = "ZSTD";
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, cm) -> { };
        onStartAction = (o) -> { };
        onUnloadAction = (o) -> { };
      }}
    };
  }
}
