/*
 * Queries and setters over the package's state. Only the three initializeSDK variants answer
 * tasks, and all other calls answer at once. The two getters marked Hide are kept from the engine,
 * while their setters are offered.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.ano.Hide;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

/**
 * The package: its keys, its languages, its services, and the SDK's initialization.
 */
public interface IPackageService {
    boolean isInitialized();

    /**
     * Answers the provider names for one service; isServiceExists checks one service and provider
     * pair.
     */
    List<String> getServiceProviders(String serviceName);

    Boolean isServiceExists(String serviceName, String providerName);

    String getPackageConfig();

    /**
     * Both migrate variants take a class name, and the second also takes a device id.
     */
    ITask<AngryVoid> initializeSDKWithMigrate2(String className, String deviceId);

    ITask<AngryVoid> initializeSDKWithMigrate(String className);

    ITask<AngryVoid> initializeSDK();

    String getPackageName();

    void setEngineLanguage(String engineLanguage);

    void setGDPRPermission(Boolean isGDPREnable);

    @Hide
    Boolean isGDPREnabled();

    @Hide
    String getEngineLanguage();

    int getScreenOrientation();

    void setPayload(String payload);

    String getRetailId();

    String getAppKey();

    boolean provideExitUI();

    String getPayload();

    boolean isDebug();

    void setLogEnv(String logEnv);

    String getLogEnv();

    /**
     * Sets a map of extra event fields, which cleanEventPayload removes again.
     */
    void setEventPayload(Map<String, Object> payload);

    void cleanEventPayload();

    String getSdkVersion();

    boolean isShowProtocolOversea();
}
