/*
 * Registers one AKLogger, obtained through ip.getSingleTon, as the IThirdSdkService. It declares
 * that the logger's androidService field takes the IAndroidService, and it routes the container's
 * load, start and unload callbacks to the logger's lifecycle methods. Each static helper casts the
 * Object that the container passes back to AKLogger.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.internal.IAndroidService;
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
 * Registers AKLogger as the IThirdSdkService, and lists the services written into its fields.
 */
public class Provider$com$dc$angry$abstraction$impl$log$AKLogger implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // serviceGetter always goes through this one provider, so the injected service and the
    // lifecycle calls reach the instance that it holds.
    InstanceProvider<AKLogger> ip = new InstanceProvider<>(AKLogger::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    // An empty path and an empty extra select the default IAndroidService; the container calls the
    // returned setter with it, and the setter writes AKLogger.androidService.
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", (impl) -> androidServiceSetter(impl)));
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.internal.IThirdSdkService.class;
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

  private static void loadService(Object o, IConfigManager cm) {
    ((AKLogger) o).onServiceLoad(cm.<Object>read("", Object.class));
  }

  private static void startService(Object o) {
    ((AKLogger) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((AKLogger) o).onServiceUnload();
  }

  private static void setAndroidService(Object obj, IAndroidService arg) {
    ((AKLogger) obj).androidService = arg;
  }

  /**
   * Binds the instance now, so the container can inject the service later without knowing
   * AKLogger.
   */
  private static Action1<IAndroidService> androidServiceSetter(Object o) {
    return (arg)-> setAndroidService(o, arg);
  }
}
