package com.dc.angry.abstraction.gateway;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.IServiceLifecycle;

/**
 * What the gateway services share: the config of the gateway they send to.
 */
public abstract class BaseGatewayService implements IServiceLifecycle<BaseGatewayService.Config> {

    protected Config mConfig;

    @Override
    public void onServiceLoad(Config config) {
        mConfig = config;
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }

    /**
     * Built by fastjson from a gateway's config section; timeouts in milliseconds.
     */
    public static class Config {
        @JSONField(name = "host")
        public String host;
        @JSONField(name = "port")
        public int port;
        @JSONField(name = "connect_timeout")
        public int connectTimeout;
        @JSONField(name = "request_timeout")
        public int requestTimeout;
    }
}
