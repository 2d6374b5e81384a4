/*
 * Starts services from a JSON config and then answers lookups. Every registration is keyed by a
 * "path|type-name|extra" string built by key(); the provider map, the instance map and find all
 * use that string. start sets the static instance before run, so load and start hooks can already
 * reach the container through getInstance.
 */
package com.dc.angry.base.container;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's service container. It loads the registries that the config's "modules" names
 * (com.dc.angry.gen.GenManager$module), registers every provided service by path, type and extra,
 * creates the JUST services, hands each of them the services it finds, then loads them with the
 * config and starts them, in that order.
 */
public class ServiceContainer implements IDispatcherService, IDispatcherService.IServiceContainer {
    /**
     * Each module name from the config is added to this to form a registry class name;
     * "abstraction" gives com.dc.angry.gen.GenManager$abstraction.
     */
    private static final String REGISTRY_PREFIX = "com.dc.angry.gen.GenManager$";
    private static volatile ServiceContainer sInstance;

    private final JSONObject config;
    private final List<String> modules = new ArrayList<>();
    private final Map<Type, String> defines = new HashMap<>();
    /**
     * LinkedHashMap keeps registration order, which sets the order of creation, injection, load
     * and start, and the order getServices reports.
     */
    private final Map<String, ServiceProviderMetadata> providers = new LinkedHashMap<>();
    /**
     * Holds only created instances, under the same keys as the providers, plus the container
     * itself.
     */
    private final Map<String, Object> instances = new HashMap<>();

    private ServiceContainer(JSONObject config) {
        this.config = config;
    }

    public static ServiceContainer getInstance() {
        return sInstance;
    }

    /**
     * Starts the SDK for the app from its assets/angry_config.json.
     */
    public static synchronized ServiceContainer start(Application app) {
        Utils.init(app);
        ServiceContainer container = new ServiceContainer(JSON.parseObject(DeviceUtil.readAssets(app, "angry_config.json")));
        // Published before run, so services can call getInstance while they load or start; if run
        // throws, the partly built container stays published.
        sInstance = container;
        container.run();
        return container;
    }

    public List<String> getModules() {
        return modules;
    }

    @SuppressWarnings("unchecked")
    private void run() {
        // Stored first, under path "" and extra "", so a finding of IDispatcherService with that
        // path and extra receives the container.
        instances.put(key("", IDispatcherService.class, ""), this);
        for (Object module : config.getJSONArray("modules")) {
            IGenManager manager;
            try {
                // The registry needs a no-argument constructor; a reflective failure is logged and
                // that module is skipped, and start goes on.
                manager = (IGenManager) Class.forName(REGISTRY_PREFIX + module).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Agl.e("registry %s%s cannot be loaded: %s", REGISTRY_PREFIX, module, e);
                continue;
            }
            // Only modules whose registry loaded are listed by getModules.
            modules.add(module.toString());
            // A later module's path for a type replaces an earlier module's path for the same
            // type.
            defines.putAll(manager.getServiceDefines());
            for (IGenProvider provider : manager.getServiceProviders()) {
                for (ServiceProviderMetadata metadata : provider.init()) {
                    // A duplicate key replaces the earlier metadata but keeps the earlier position
                    // in the map.
                    providers.put(key(metadata.path, metadata.serviceType, metadata.extra), metadata);
                }
            }
        }
        // One lifecycle per instance, though it may be provided under several types.
        Map<Object, ServiceProviderMetadata> created = new IdentityHashMap<>();
        // Distinct instances in order of first registration; each later phase walks this list.
        List<Object> order = new ArrayList<>();
        for (Map.Entry<String, ServiceProviderMetadata> entry : providers.entrySet()) {
            ServiceProviderMetadata metadata = entry.getValue();
            // A null initialType also fails this test, so such a provider is registered but never
            // created.
            if (metadata.initialType != InitialType.JUST) {
                continue;
            }
            // Registrations backed by one InstanceProvider return the same object, and each of
            // their keys maps to it.
            Object instance = metadata.serviceGetter.call();
            instances.put(entry.getKey(), instance);
            // IdentityHashMap compares by reference; the first registration's metadata is kept and
            // drives that instance's findings and hooks.
            if (created.put(instance, metadata) == null) {
                order.add(instance);
            }
        }
        // Injection starts only after every JUST instance exists, so the order of providers does
        // not limit which findings can be met.
        for (Object instance : order) {
            for (ServiceFindingMetadata finding : created.get(instance).serviceFindings) {
                // The finding's own path must match the provider's path exactly; a service that is
                // missing or not JUST leaves the setter uncalled.
                Object found = instances.get(key(finding.path, finding.type, finding.extra));
                if (found != null) {
                    ((Action1<Object>) finding.setter.call(instance)).call(found);
                }
            }
        }
        // One ConfigManager is shared by every onLoad call.
        ConfigManager configManager = new ConfigManager(config);
        for (Object instance : order) {
            created.get(instance).onLoadAction.call(instance, configManager);
        }
        // Every onLoad finishes before any onStart, so start hooks see peers that are already
        // loaded.
        for (Object instance : order) {
            created.get(instance).onStartAction.call(instance);
        }
    }

    private static String key(String path, Type type, String extra) {
        // For path "net", ICompressHandler and extra "GZIP" this gives
        // "net|com.dc.angry.api.interfaces.ICompressHandler|GZIP".
        return path + "|" + type.getTypeName() + "|" + extra;
    }

    @SuppressWarnings("unchecked")
    public <T> T find(Class<T> clazz, String extra) {
        // The path comes from defines, or is "" when no module defined the type, and a null extra
        // counts as "". Only the container and JUST instances are stored, so any other key yields
        // null.
        return (T) instances.get(key(defines.getOrDefault(clazz, ""), clazz, extra == null ? "" : extra));
    }

    /**
     * Every provided service type with its extras.
     */
    public Map<Type, List<String>> getServices() {
        // Rebuilt on each call from the providers, so types that were never created are listed
        // too. The same type and extra under two paths lists that extra twice.
        Map<Type, List<String>> services = new LinkedHashMap<>();
        for (ServiceProviderMetadata metadata : providers.values()) {
            services.computeIfAbsent(metadata.serviceType, type -> new ArrayList<>()).add(metadata.extra);
        }
        return services;
    }

    @Override
    public IServiceContainer getDefaultServiceContainer() {
        return this;
    }

    @Override
    public List<String> getExtras(Class clazz) {
        List<String> extras = getServices().get(clazz);
        // An unknown type gets a new empty list rather than null.
        return extras == null ? new ArrayList<>() : extras;
    }
}
