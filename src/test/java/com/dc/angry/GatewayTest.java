/*
 * Checks the gateway client against a GatewayServer that starts before each test and stops after
 * it, on the port from the plugin_gateway_http section of angry_config.json. Requests go out three
 * ways: through IGatewayService.distribute, through an interface that DynamicBackend builds from
 * path annotations, and straight through OkHttpClientTransmitter. The server records what it
 * receives, so the tests can check headers. Results come back through Tasks.await, which hands
 * back the error object instead of throwing, so the failing cases cast the result to the exception
 * type they expect. The compress handler test does not touch the server.
 */
package com.dc.angry;

import static org.junit.Assert.assertArrayEquals;
import static com.dc.angry.Tasks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.abs.exception.IGatewayConnectException;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.exception.HttpRequestException;
import com.dc.angry.abstraction.gateway.requester.ok_http.OkHttpClientTransmitter;
import com.dc.angry.api.gateway.DynamicBackend;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayEx;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.inner.data.compress.GzipCompressHandler;
import com.dc.angry.inner.data.compress.NoneCompressHandler;
import com.dc.angry.inner.data.compress.ZstdCompressHandler;
import com.dc.angry.stub.gateway.GatewayServer;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.sp.PreferManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import kotlin.Unit;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in
     * startServer and stopped in stopServer.
     */
    private final GatewayServer server = new GatewayServer();
    /**
     * Section of the config whose port is where the server listens; the transmitter tests connect
     * to its host and port.
     */
    private JSONObject config;

    /**
     * The service path and HTTP path here match the ones the distribute tests pass by hand, so
     * both routes address the same endpoint.
     */
    @ServicePath("dc-update")
    interface Documents {
        @HttpPath("sdk/GetDocumentUrl")
        ITask<JSONObject> get(Map<String, String> request);
    }

    @Before
    public void startServer() throws Exception {
        config = JSON.parseObject(DeviceUtil.readAssets(RuntimeEnvironment.getApplication(), "angry_config.json"))
                .getJSONObject("plugin_gateway_http");
        server.start(config.getIntValue("port"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a request from a service path, an HTTP path and a body string; one test passes text
     * that is not JSON.
     */
    private static GatewayRequestInfo request(String servicePath, String httpPath, String body) {
        GatewayRequestInfo info = new GatewayRequestInfo();
        info.servicePath = servicePath;
        info.httpPath = httpPath;
        info.setBody(body);
        return info;
    }

    @Test
    public void documentRequestThroughTheGatewayReturnsTheFileContentWithTheUserToken() throws Exception {
        // The stored token must come back as the first Authorization value that the server
        // recorded.
        PreferManager.set("angry_user_token", "token-1");
        String body = "{\"language_code\":\"en\",\"doc_type\":\"privacy_policy\",\"version\":\"\"}";
        // If distribute fails, await returns the exception, and this cast throws and fails the
        // test.
        GatewayRespondInfo respond = (GatewayRespondInfo) await(ServiceFinderProxy.findService(IGatewayService.class)
                .distribute(request("dc-update", "sdk/GetDocumentUrl", body)));
        // The path is relative to the test's working directory. The answer's data must echo the
        // file's content and report its version as new_version, here for a request whose version
        // is empty.
        JSONObject file = JSON.parseObject(Files.readString(Path.of("stubs/docs/en/privacy_policy.json")));
        JSONObject data = JSON.parseObject(respond.body).getJSONObject("data");
        assertEquals(file.getString("content"), data.getString("content"));
        assertEquals(file.getString("version"), data.getString("new_version"));
        assertEquals("token-1", server.received().get(0).getJSONObject("headers").getJSONArray("Authorization").get(0));
    }

    @Test
    public void dynamicBackendParsesTheAnswersForACurrentAndAnUnknownDocument() throws Exception {
        Documents documents = DynamicBackend.getRemoteService(Documents.class);
        // Version 1 of the English user agreement still succeeds with a JSONObject, whose code
        // field is 207.
        JSONObject current = (JSONObject) await(documents.get(Map.of("language_code", "en", "doc_type", "user_agreement", "version", "1")));
        assertEquals(207, current.getIntValue("code"));
        // An unknown language also arrives as a successful answer, carrying 404 and an info text
        // that names the language and the document type.
        JSONObject unknown = (JSONObject) await(documents.get(Map.of("language_code", "xx", "doc_type", "user_agreement", "version", "")));
        assertEquals(404, unknown.getIntValue("code"));
        assertEquals("no document xx/user_agreement", unknown.getString("info"));
    }

    @Test
    public void nonZeroGwCodeFailsWithGatewayEx() throws Exception {
        Object error = await(ServiceFinderProxy.findService(IGatewayService.class)
                .distribute(request("dc-update", "sdk/GetDocumentUrl", "not json")));
        // The body "not json" makes the task fail with a GatewayEx whose code is 400.
        assertEquals(400, ((GatewayEx) error).getCode());
    }

    @Test
    public void connectionCheckFailsWithIGatewayConnectExceptionOnceTheServerStops() throws Exception {
        IGatewayInnerService gateway = ServiceFinderProxy.findService(IGatewayInnerService.class);
        // While the server runs, the check yields Kotlin's Unit; after stop() it yields an
        // IGatewayConnectException.
        assertSame(Unit.INSTANCE, await(gateway.checkGatewayConnection()));
        server.stop();
        assertTrue(await(gateway.checkGatewayConnection()) instanceof IGatewayConnectException);
    }

    @Test
    public void gzipAndZstdRoundTripAndNonePassesThrough() throws Exception {
        // The long run of one letter makes the body compressible, so gzip and zstd must both
        // shrink it and restore the exact bytes.
        byte[] body = "{\"a\":\"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\"}".getBytes();
        for (ICompressHandler handler : new ICompressHandler[]{new GzipCompressHandler(), new ZstdCompressHandler()}) {
            byte[] compressed = handler.compress(body);
            assertTrue(compressed.length < body.length);
            assertArrayEquals(body, handler.decompress(compressed));
        }
        // The none handler returns the very array it was given. Plain JSON fed to the gzip decoder
        // must raise CompressException.
        assertSame(body, new NoneCompressHandler().decompress(body));
        assertThrows(ICompressHandler.CompressException.class, () -> new GzipCompressHandler().decompress(body));
    }

    @Test
    public void transmitterFailsOnNon2xxAndOnAGameAnswerWithoutCompressType() throws Exception {
        OkHttpClientTransmitter transmitter = OkHttpClientTransmitter.Companion.getOkHttpClientTransmitter(ProtocolType.HTTPS, 5000, 10000);
        String host = config.getString("host");
        String port = config.getString("port");
        HttpRequestException notFound = (HttpRequestException) await(transmitter.request(host, port, request("nowhere", "x", "{}")));
        assertTrue(notFound.getMessage().startsWith("request failed: Not Found"));
        // A game request with no body set. The transmitter must fail on the answer, with
        // UnsupportedOperationException as the cause.
        GatewayRequestInfo game = new GatewayRequestInfo() {
            @Override
            public boolean isGame() {
                return true;
            }
        };
        game.servicePath = "dc-update";
        game.httpPath = "sdk/GetDocumentUrl";
        HttpRequestException unread = (HttpRequestException) await(transmitter.request(host, port, game));
        assertTrue(unread.getCause() instanceof UnsupportedOperationException);
    }

    @Test
    public void transmitterHandsTheConnectionBackAfterAPingAndAFailedCall() throws Exception {
        // Built directly so that reflection can read its private mOkHttpClient and reach the
        // connection pool.
        OkHttpClientTransmitter transmitter = new OkHttpClientTransmitter(5000, 10000);
        Field client = OkHttpClientTransmitter.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        ConnectionPool pool = ((OkHttpClient) client.get(transmitter)).connectionPool();
        String host = config.getString("host");
        String port = config.getString("port");
        // A successful ping and a failed call must each leave exactly one idle connection, so the
        // failed call reused the first connection instead of opening a second one.
        assertTrue(await(transmitter.request(host, port, request("healthcheck", "ping", "{}"))) instanceof GatewayRespondInfo);
        waitForIdleConnection(pool);
        assertTrue(await(transmitter.request(host, port, request("nowhere", "x", "{}"))) instanceof HttpRequestException);
        waitForIdleConnection(pool);
    }

    /**
     * Polls up to 200 times at 10 ms each, about two seconds, until a connection is idle, then
     * requires exactly one.
     */
    private static void waitForIdleConnection(ConnectionPool pool) throws InterruptedException {
        for (int i = 0; i < 200 && pool.idleConnectionCount() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, pool.idleConnectionCount());
    }
}
