/*
 * Builds the registry records for LogServiceImpl. init() creates one InstanceProvider and one
 * findings list and passes both to metadata() twice, once per service type, so ILogService and
 * ILogInnerService share the provider's getSingleTon and the same findings. The hooks cast the
 * object to LogServiceImpl and forward the lifecycle calls, with load passing the
 * LogServiceImpl.Config read under key plugin_log.
 */
package com.dc.angry.plugin_log;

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
 * Registers LogServiceImpl as the ILogService and the ILogInnerService (one shared instance) and
 * hands it the IAndroidService.
 */
public class Provider$com$dc$angry$plugin_log$LogServiceImpl implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<LogServiceImpl> ip = new InstanceProvider<>(LogServiceImpl::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    // androidSetter(impl) returns a setter bound to impl that writes the IAndroidService into its
    // androidService field.
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", (impl) -> androidSetter(impl)));
    return new ServiceProviderMetadata[]{
      metadata(com.dc.angry.api.service.internal.ILogService.class, ip, findings),
      metadata(com.dc.angry.api.service.internal.ILogInnerService.class, ip, findings)
    };
  }

  /**
   * Each call builds a new record; only the type differs between the two calls, while ip and
   * findings are the same objects.
   */
  private static ServiceProviderMetadata metadata(Class<?> type, InstanceProvider<LogServiceImpl> ip, List<ServiceFindingMetadata> findings) {
    return new ServiceProviderMetadata() {{
      path = "";
      serviceType = type;
      extra = "";
      serviceGetter = ip::getSingleTon;
      initialType = InitialType.JUST;
      serviceFindings = findings;
      onLoadAction = (o, cm) -> loadService(o, cm);
      onStartAction = (o) -> startService(o);
      onUnloadAction = (o) -> unloadService(o);
    }};
  }

  private static void loadService(Object o, IConfigManager cm) {
    ((LogServiceImpl) o).onServiceLoad(cm.read("plugin_log", LogServiceImpl.Config.class));
  }

  private static void startService(Object o) {
    ((LogServiceImpl) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((LogServiceImpl) o).onServiceUnload();
  }

  private static void setAndroidService(Object obj, IAndroidService arg) {
    ((LogServiceImpl) obj).androidService = arg;
  }

  private static Action1<IAndroidService> androidSetter(Object o) {
    return (arg)-> setAndroidService(o, arg);
  }
}
