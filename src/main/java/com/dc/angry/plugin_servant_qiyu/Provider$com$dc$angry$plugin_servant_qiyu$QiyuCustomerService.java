/*
 * Builds the single registry record serving QiyuCustomerService as ICustomerService through
 * ip::getSingleTon. The findings pair IAndroidService, IDeviceService and IPackageInnerService
 * with setters that write androidService, deviceService and mPackageInnerService on the object
 * they are bound to. The load, start and unload hooks cast the object to QiyuCustomerService and
 * forward the calls; load passes the QiyuCustomerService.Config read under key
 * plugin_servant_qiyu.
 */
package com.dc.angry.plugin_servant_qiyu;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IPackageInnerService;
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
 * Registers QiyuCustomerService as the ICustomerService and lists the services written into its
 * fields.
 */
public class Provider$com$dc$angry$plugin_servant_qiyu$QiyuCustomerService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<QiyuCustomerService> ip = new InstanceProvider<>(QiyuCustomerService::new);
    // The list is built once per init() call and handed to the record by reference; each factory
    // lambda receives the service object and returns a setter closed over it.
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", (impl) -> androidSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IDeviceService.class, "", (impl) -> deviceSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IPackageInnerService.class, "", (impl) -> packageInnerSetter(impl)));
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.ICustomerService.class;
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
   * The cast and the Config class tie this provider to QiyuCustomerService; any other object
   * passed in fails with ClassCastException.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((QiyuCustomerService) o).onServiceLoad(cm.<QiyuCustomerService.Config>read("plugin_servant_qiyu", QiyuCustomerService.Config.class));
  }

  private static void startService(Object o) {
    ((QiyuCustomerService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((QiyuCustomerService) o).onServiceUnload();
  }

  private static Action1<IAndroidService> androidSetter(Object o) {
    return (arg)-> ((QiyuCustomerService) o).androidService = arg;
  }

  private static Action1<IDeviceService> deviceSetter(Object o) {
    return (arg)-> ((QiyuCustomerService) o).deviceService = arg;
  }

  private static Action1<IPackageInnerService> packageInnerSetter(Object o) {
    return (arg)-> ((QiyuCustomerService) o).mPackageInnerService = arg;
  }
}
