/*
 * Builds the registry records for HttpGatewayService. Each init() call makes one InstanceProvider
 * and one findings list and gives both to two records, so IGatewayService and IGatewayInnerService
 * are served by ip::getSingleTon of the same provider and share one set of findings. Each record's
 * load, start and unload hooks cast the object back to HttpGatewayService and forward to
 * onServiceLoad, onServiceStart and onServiceUnload. The one finding pairs IPackageService with a
 * factory that, given the service object, returns the setter that fills its mPackageService field.
 */
package com.dc.angry.plugin_gateway_http;

import com.dc.angry.abstraction.gateway.BaseGatewayService;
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
 * Registers one HttpGatewayService as the IGatewayService and the IGatewayInnerService; both read
 * config key plugin_gateway_http.
 */
public class Provider$com$dc$angry$plugin_gateway_http$HttpGatewayService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<HttpGatewayService> ip = new InstanceProvider<>(HttpGatewayService::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    // packageSetter(impl) binds the setter to the object it is handed, so the IPackageService is
    // written into that object's field.
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IPackageService.class, "", (impl) -> packageSetter(impl)));
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.IGatewayService.class;
        extra = "";
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, cm) -> loadService(o, cm);
        onStartAction = (o) -> startService(o);
        onUnloadAction = (o) -> unloadService(o);
      }},
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.internal.IGatewayInnerService.class;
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
   * Any object that is not an HttpGatewayService fails here with ClassCastException; the config
   * comes back as a BaseGatewayService.Config.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((HttpGatewayService) o).onServiceLoad(cm.read("plugin_gateway_http", BaseGatewayService.Config.class));
  }

  private static void startService(Object o) {
    ((HttpGatewayService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((HttpGatewayService) o).onServiceUnload();
  }

  private static void setPackageService(Object obj, IPackageService arg) {
    ((HttpGatewayService) obj).mPackageService = arg;
  }

  private static Action1<IPackageService> packageSetter(Object o) {
    return (arg)-> setPackageService(o, arg);
  }
}
