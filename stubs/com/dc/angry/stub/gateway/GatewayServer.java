// Stand-in for the gateway server the SDK talks to: an HTTPS server on this machine's loopback
// address, at the port start takes, with the certificate in target/gateway.p12 (made by
// stubs/make-keystore.sh; the tests and the example trust it).
//
// Each request is a POST to /<servicePath>/<httpPath> with a JSON body. A path is served by the
// handler registered for it with handle(path, handler), which gets the request body and returns
// the answer body; the answer carries the header Gw-Code 0. A body that is no JSON object gets
// Gw-Code 400, a path without a handler HTTP 404. Every request (path, headers, body) is kept in
// received(), oldest first, so a run can show what it was sent (uploads included).
// Served here: /healthcheck/ping, and /dc-update/sdk/GetDocumentUrl from the document files
// stubs/docs/<language_code>/<doc_type>.json ({"version", "content"}): code 207 when the sent
// version is current, else code 0 with data.content and data.new_version; code 404 with info for
// an unknown document. Later handlers (user center, log uploads) are added with handle(...).
// Run alone (at the port of the plugin_gateway_http section of src/main/assets/angry_config.json):
// mvn -q test-compile exec:java -Dexec.mainClass=com.dc.angry.stub.gateway.GatewayServer
package com.dc.angry.stub.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GatewayServer {
    private static final String KEYSTORE = "target/gateway.p12";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final File DOCS = new File("stubs/docs");

    private final Map<String, Function<JSONObject, JSONObject>> handlers = new ConcurrentHashMap<>();
    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    private HttpsServer server;

    public GatewayServer() {
        handle("/healthcheck/ping", body -> new JSONObject());
        handle("/dc-update/sdk/GetDocumentUrl", GatewayServer::document);
        UserCenter.register(this);
        LogUploads.register(this);
    }

    public static void main(String[] args) throws Exception {
        new GatewayServer().start(configuredPort());
    }

    /**
     * The port that the app's gateway config (plugin_gateway_http) points at.
     */
    public static int configuredPort() throws IOException {
        JSONObject config = JSON.parseObject(Files.readString(new File("src/main/assets/angry_config.json").toPath()));
        return config.getJSONObject("plugin_gateway_http").getIntValue("port");
    }

    public void handle(String path, Function<JSONObject, JSONObject> handler) {
        handlers.put(path, handler);
    }

    public List<JSONObject> received() {
        return received;
    }

    public void start(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject request = new JSONObject();
        request.put("path", path);
        request.put("headers", exchange.getRequestHeaders());
        request.put("body", body);
        received.add(request);

        Function<JSONObject, JSONObject> handler = handlers.get(path);
        int status = 200;
        String gwCode = "0";
        JSONObject answer;
        if (handler == null) {
            status = 404;
            answer = answer(404, "no handler for " + path);
        } else if (!JSON.isValidObject(body)) {
            gwCode = "400";
            answer = answer(400, "body is no JSON object");
        } else {
            answer = handler.apply(JSON.parseObject(body));
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Gw-Code", gwCode);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject answer(int code, String info) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("info", info);
        return answer;
    }

    private static JSONObject document(JSONObject request) {
        String name = request.getString("language_code") + "/" + request.getString("doc_type");
        File file = new File(DOCS, name + ".json");
        if (!name.matches("[\\w-]+/\\w+") || !file.isFile()) {
            return answer(404, "no document " + name);
        }
        JSONObject document;
        try {
            document = JSON.parseObject(Files.readString(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String version = document.getString("version");
        if (version.equals(request.getString("version"))) {
            return answer(207, "document " + name + " is current");
        }
        JSONObject answer = answer(0, "ok");
        JSONObject data = new JSONObject();
        data.put("content", document.getString("content"));
        data.put("new_version", version);
        answer.put("data", data);
        return answer;
    }
}
