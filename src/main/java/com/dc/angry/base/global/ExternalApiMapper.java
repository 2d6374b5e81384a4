package com.dc.angry.base.global;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The names under which the engine may ask for external services.
 */
public class ExternalApiMapper {
    private static final Map<String, Class> NAMES = new ConcurrentHashMap<>();

    public static void map(String name, Class clazz) {
        NAMES.put(name, clazz);
    }

    public static Class get(String name) {
        return NAMES.get(name);
    }

    public static boolean isExternalService(Class clazz) {
        return NAMES.containsValue(clazz);
    }
}
