/*
 * Builds registration metadata that exposes one GameGatewayServiceImpl object under two
 * interfaces, IGameGatewayService and IGameGatewayInnerService. Both entries draw their instance
 * from the same InstanceProvider and share one list of seven dependency findings, so resolving
 * either interface yields the object that receives those dependencies. Each finding pairs a
 * required service type with a listener factory, and each listener casts the found service and
 * writes it into one field of the implementation. The lifecycle hooks cast the object back and
 * call onServiceLoad with the config stored under "plugin_gateway_game_tcp", then onServiceStart
 * and onServiceUnload.
 */
package com.dc.angry.game_gateway;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$game_gateway$GameGatewayServiceImpl implements IGenProvider {

        @Override
        public ServiceProviderMetadata[] init() {
            // One provider built from the no-argument constructor; both metadata entries call
            // getSingleTon on this same provider, which is what ties the two registered interfaces
            // to one object.
            InstanceProvider<com.dc.angry.game_gateway.GameGatewayServiceImpl> ip =
                    new InstanceProvider<>(com.dc.angry.game_gateway.GameGatewayServiceImpl::new);
            List<ServiceFindingMetadata<com.dc.angry.game_gateway.GameGatewayServiceImpl, ?>> findings =
                    new ArrayList<>();
            // Each finding's lambda receives the target object and returns an Action1 bound to it.
            // One required type, IGameGatewayInnerService, is also the second interface registered
            // below, so the implementation waits on a type that this same provider supplies.
            findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IPackageInnerService.class, "", o -> packageInnerListener(o)));findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", o -> androidServiceListener(o)));findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.helper.IMigrateDataHelper.class, "", o -> migrateDataHelperListener(o)));findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IDCEventManagerService.class, "", o -> dcEventManagerListener(o)));findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IGameGatewayInnerService.class, "", o -> gameGatewayInnerListener(o)));findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IPushInnerService.class, "", o -> pushInnerListener(o)));findings.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.INetworkDiagnosisService.class, "", o -> networkDiagnosisListener(o)));
            return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata(){
                    {
                        path = "";
                        serviceType = com.dc.angry.api.service.external.IGameGatewayService.class;
                        extra = "";
                        // The getter is evaluated through the shared provider each time it is
                        // called, not captured as a fixed instance here.
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        // The same list object is assigned to both entries, so adding or removing
                        // a finding here changes the dependencies for both interfaces.
                        serviceFindings = findings;
                        // Lambdas delegate to the static helpers declared in this anonymous
                        // subclass, which cast the untyped object back to GameGatewayServiceImpl.
                        onLoadAction = (o, manager) -> loadService(o, manager);
                        onStartAction = o -> startService(o);
                        onUnloadAction = o -> unloadService(o);
                    }
                    // Reads the gateway config by key, deserializing it into
                    // BaseGatewayService.Config, and passes it to the service. A
                    // non-GameGatewayServiceImpl argument fails the cast with ClassCastException.
                    private static void loadService(Object o, IConfigManager manager) {
                        ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).onServiceLoad(manager.read("plugin_gateway_game_tcp", com.dc.angry.abstraction.gateway.BaseGatewayService.Config.class));
                    }

                    private static void startService(Object o) {
                        ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).onServiceStart();
                    }

                    private static void unloadService(Object o) {
                        ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).onServiceUnload();
                    }
                },
                new ServiceProviderMetadata(){
                    {
                        path = "";
                        serviceType = com.dc.angry.api.service.internal.IGameGatewayInnerService.class;
                        extra = "";
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (o, manager) -> loadService(o, manager);
                        onStartAction = o -> startService(o);
                        onUnloadAction = o -> unloadService(o);
                    }
                    private static void loadService(Object o, IConfigManager manager) {
                        ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).onServiceLoad(manager.read("plugin_gateway_game_tcp", com.dc.angry.abstraction.gateway.BaseGatewayService.Config.class));
                    }

                    private static void startService(Object o) {
                        ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).onServiceStart();
                    }

                    private static void unloadService(Object o) {
                        ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).onServiceUnload();
                    }
                },
            };
        }
        /**
         * Writes directly into the implementation's field, so that field must stay accessible from
         * this package and keep the exact name.
         */
        private static void setPackageInnerService(Object o,com.dc.angry.api.service.internal.IPackageInnerService mPackageInnerService){
                ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).mPackageInnerService = mPackageInnerService;
        }
        /**
         * The returned action casts the delivered service to IPackageInnerService before storing
         * it; a service of another type throws ClassCastException from inside the action.
         */
        private static Action1 packageInnerListener(Object o){
            return service -> setPackageInnerService(o, ((com.dc.angry.api.service.internal.IPackageInnerService) service));
        }
        private static void setAndroidService(Object o,com.dc.angry.api.service.internal.IAndroidService mAndroidService){
                ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).mAndroidService = mAndroidService;
        }
        private static Action1 androidServiceListener(Object o){
            return service -> setAndroidService(o, ((com.dc.angry.api.service.internal.IAndroidService) service));
        }
        private static void setMigrateDataHelper(Object o,com.dc.angry.api.service.helper.IMigrateDataHelper mMigrateDataHelper){
                ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).mMigrateDataHelper = mMigrateDataHelper;
        }
        private static Action1 migrateDataHelperListener(Object o){
            return service -> setMigrateDataHelper(o, ((com.dc.angry.api.service.helper.IMigrateDataHelper) service));
        }
        /**
         * The target field here is dcEventManagerService, without the m prefix the other injected
         * fields use; renaming it means changing this setter too.
         */
        private static void setDcEventManagerService(Object o,com.dc.angry.api.service.internal.IDCEventManagerService dcEventManagerService){
                ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).dcEventManagerService = dcEventManagerService;
        }
        private static Action1 dcEventManagerListener(Object o){
            return service -> setDcEventManagerService(o, ((com.dc.angry.api.service.internal.IDCEventManagerService) service));
        }
        private static void setGameGatewayInnerService(Object o,com.dc.angry.api.service.internal.IGameGatewayInnerService mGameGatewayInnerService){
                ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).mGameGatewayInnerService = mGameGatewayInnerService;
        }
        private static Action1 gameGatewayInnerListener(Object o){
            return service -> setGameGatewayInnerService(o, ((com.dc.angry.api.service.internal.IGameGatewayInnerService) service));
        }
        /**
         * Stores into mIPushInnerService, so the parameter name and the field name differ.
         */
        private static void setPushInnerService(Object o,com.dc.angry.api.service.internal.IPushInnerService mIPushInnerService){
               ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).mIPushInnerService = mIPushInnerService;
        }
        private static Action1 pushInnerListener(Object o){
            return service -> setPushInnerService(o, ((com.dc.angry.api.service.internal.IPushInnerService) service));
        }
        /**
         * Same cast-and-store pattern as the other listeners, placed before its setter; a Java
         * static method's order in the class does not matter.
         */
        private static Action1 networkDiagnosisListener(Object o) {
        return service -> setNetworkDiagnosisService(o, ((com.dc.angry.api.service.external.INetworkDiagnosisService) service));
    }

        private static void setNetworkDiagnosisService(Object o, com.dc.angry.api.service.external.INetworkDiagnosisService mNetworkDiagnosisService) {
        ((com.dc.angry.game_gateway.GameGatewayServiceImpl) o).mNetworkDiagnosisService = mNetworkDiagnosisService;
    }
    }
