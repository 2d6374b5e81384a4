package com.dc.angry.base.container;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.config.IConfigManager;

/**
 * Reads the SDK config (assets/angry_config.json): key "" is the whole file, any other key the
 * section of that name.
 */
public class ConfigManager implements IConfigManager {
    private final JSONObject config;

    public ConfigManager(JSONObject config) {
        this.config = config;
    }

    @Override
    public <T> T read(String key, Class<T> clazz) {
        JSONObject section = key.isEmpty() ? config : config.getJSONObject(key);
        return section == null ? null : section.toJavaObject(clazz);
    }
}
