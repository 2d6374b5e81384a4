package com.dc.angry.api.gateway;

import com.dc.angry.base.ex.DcEx;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request, answer and error types that the gateway services share.
 */
public interface IBaseGatewayService {

    class GatewayRequestInfo {
        public String servicePath;
        public String httpPath;
        private byte[] body;
        private final Map<String, String> header = new HashMap<>();
        private boolean game;
        private boolean traefikAndHttpRequest;

        public void setBody(String body) {
            this.body = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        }

        public byte[] getBodyByte() {
            return body;
        }

        public Map<String, String> getHeader() {
            return header;
        }

        /**
         * A request to the game gateway, whose bodies are compressed.
         */
        public boolean isGame() {
            return game;
        }

        public boolean isTraefikAndHttpRequest() {
            return traefikAndHttpRequest;
        }
    }

    class GatewayRespondInfo {
        public String body;
        // Header names are matched as HTTP matches them, whatever case the server wrote.
        private final Map<String, String> header = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        public Map<String, String> getHeader() {
            return header;
        }
    }

    /**
     * The gateway answered with a non-zero code; the plugin code is the service's own.
     */
    class GatewayEx extends DcEx {
        private final int pluginCode;

        public GatewayEx(String message, int code, int pluginCode) {
            super(message, code, null, pluginCode, message);
            this.pluginCode = pluginCode;
        }

        public int getPluginCode() {
            return pluginCode;
        }
    }
}
