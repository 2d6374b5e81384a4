package com.dc.angry.api.service;

import com.dc.angry.base.container.ServiceContainer;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Finds the services of the running container; null where none is provided.
 */
public class ServiceFinderProxy {

    public static <T> T findService(Class<T> clazz) {
        return findService(clazz, "");
    }

    public static <T> T findService(Class<T> clazz, String extra) {
        ServiceContainer container = ServiceContainer.getInstance();
        return container == null ? null : container.find(clazz, extra);
    }

    /**
     * Every provided service type with its extras.
     */
    public static Map<Type, List<String>> findServices() {
        ServiceContainer container = ServiceContainer.getInstance();
        return container == null ? new java.util.HashMap<>() : container.getServices();
    }
}
