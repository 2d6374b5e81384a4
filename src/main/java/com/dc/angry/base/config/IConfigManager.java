package com.dc.angry.base.config;

public interface IConfigManager {
    /**
     * Key "" reads the whole config; any other key reads that section, or null where it is absent.
     */
    <T> T read(String key, Class<T> clazz);
}
