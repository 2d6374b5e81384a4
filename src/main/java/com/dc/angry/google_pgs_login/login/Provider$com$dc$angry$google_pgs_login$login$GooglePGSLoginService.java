/*
 * Tells the service framework how to create and wire the PGS login service. It is registered as
 * ILoginService with the "pgs" extra and served through ip::getSingleTon. Five lookups give
 * dependencies whose implementations are stored into the instance through setter actions. The
 * load, start and unload actions cast the object and forward to its lifecycle methods. Every
 * helper casts its Object argument to GooglePGSLoginService, so it must only ever receive the
 * instance that this provider creates.
 */
package com.dc.angry.google_pgs_login.login;

import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$google_pgs_login$login$GooglePGSLoginService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // Instances come only from the no-arg constructor, and serviceGetter hands them out through
    // getSingleTon.
    InstanceProvider<GooglePGSLoginService> ip = new InstanceProvider<>(GooglePGSLoginService::new);
    final List<ServiceFindingMetadata> findings = new ArrayList<>();
    // Each finding gives a path, a type and an extra, plus a function that turns the instance into
    // the action that stores the service once found. The social login lookup asks for the "pgs"
    // variant, which matches the registration in the social service's provider.
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.ISocialLoginService.class, "pgs", (impl) -> socialLoginSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", (impl) -> androidSetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.INotifyService.class, "", (impl) -> notifySetter(impl)));
    findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IUserService.class, "", (impl) -> userSetter(impl)));
    // This is the only lookup with a non-empty path.
    findings.add(ServiceFindingMetadata.create("helper/login", com.dc.angry.api.service.helper.ILoginHelper.class, "", (impl) -> loginHelperSetter(impl)));
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.ILoginService.class;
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
   * The config is read under an empty key as a plain Object; onServiceLoad ignores it.
   */
  private static void loadService(Object o, IConfigManager cm) {
    ((GooglePGSLoginService) o).onServiceLoad(cm.<Object>read("", Object.class));
  }

  private static void startService(Object o) {
    ((GooglePGSLoginService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((GooglePGSLoginService) o).onServiceUnload();
  }

  /**
   * Writes straight into the field, so the instance delegates sign-in to whatever was found; a
   * non-matching obj fails with ClassCastException.
   */
  private static void setSocialLoginService(Object obj, ISocialLoginService arg) {
    ((GooglePGSLoginService) obj).mGoogleSocialLoginService = arg;
  }

  /**
   * Binds the instance now and returns an Action1 that performs the assignment later, when the
   * framework supplies the service.
   */
  private static Action1<ISocialLoginService> socialLoginSetter(Object o) {
    return (arg)-> setSocialLoginService(o, arg);
  }

  /**
   * mAndroidService, mNotifyService, mUserService and mLoginHelper are not declared in
   * GooglePGSLoginService, so they are inherited from BaseSocialLoginService.
   */
  private static void setAndroidService(Object obj, IAndroidService arg) {
    ((GooglePGSLoginService) obj).mAndroidService = arg;
  }

  private static Action1<IAndroidService> androidSetter(Object o) {
    return (arg)-> setAndroidService(o, arg);
  }

  private static void setNotifyService(Object obj, INotifyService arg) {
    ((GooglePGSLoginService) obj).mNotifyService = arg;
  }

  private static Action1<INotifyService> notifySetter(Object o) {
    return (arg)-> setNotifyService(o, arg);
  }

  private static void setUserService(Object obj, IUserService arg) {
    ((GooglePGSLoginService) obj).mUserService = arg;
  }

  private static Action1<IUserService> userSetter(Object o) {
    return (arg)-> setUserService(o, arg);
  }

  private static void setLoginHelper(Object obj, ILoginHelper arg) {
    ((GooglePGSLoginService) obj).mLoginHelper = arg;
  }

  private static Action1<ILoginHelper> loginHelperSetter(Object o) {
    return (arg)-> setLoginHelper(o, arg);
  }
}
