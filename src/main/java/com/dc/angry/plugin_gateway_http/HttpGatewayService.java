package com.dc.angry.plugin_gateway_http;

import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.requester.ok_http.OkHttpClientTransmitter;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.global.constants.CONST_SERVER;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.sp.PreferManager;

import java.util.Map;

import kotlin.Unit;

/**
 * The HTTP gateway: sends each request over HTTPS to the host and port of its config, with the
 * package's App-Key and Retail-Id (when a package service is there) and the signed-in user's token
 * as Authorization.
 */
@ServiceProviders({
        @ServiceProvider(IGatewayService.class),
        @ServiceProvider(IGatewayInnerService.class)
})
public class HttpGatewayService extends BaseGatewayService implements IGatewayService, IGatewayInnerService {

    /**
     * The preference under which the account operators keep the signed-in user's token.
     */
    private static final String USER_TOKEN = "angry_user_token";

    IPackageService mPackageService;

    @Override
    public ITask<IBaseGatewayService.GatewayRespondInfo> distribute(IBaseGatewayService.GatewayRequestInfo requestInfo) {
        Map<String, String> header = requestInfo.getHeader();
        if (mPackageService != null) {
            header.put(CONST_SERVER.gwHeader.GW_APP_KEY, mPackageService.getAppKey());
            header.put(CONST_SERVER.gwHeader.GW_RETAIL_ID, mPackageService.getRetailId());
        }
        header.put(CONST_SERVER.gwHeader.AUTHORIZATION, getAuthorizationToken());
        return Tasker.from(request(requestInfo))
                .map(HttpGatewayService::checkGatewayCode)
                .toTask();
    }

    /**
     * Fails with the transmitter's error, an IGatewayConnectException, when the gateway does not
     * answer the ping with a Gw-Code.
     */
    @Override
    public ITask<Unit> checkGatewayConnection() {
        IBaseGatewayService.GatewayRequestInfo requestInfo = new IBaseGatewayService.GatewayRequestInfo();
        requestInfo.servicePath = CONST_SERVER.gwPath.S_PATH_HEALTH_CHECK;
        requestInfo.httpPath = CONST_SERVER.gwPath.S_HTTP_PATH_HEALTH_CHECK;
        return Tasker.from(request(requestInfo))
                .map(respond -> Unit.INSTANCE)
                .toTask();
    }

    @Override
    public String getAuthorizationToken() {
        return PreferManager.get(USER_TOKEN, "");
    }

    private ITask<IBaseGatewayService.GatewayRespondInfo> request(IBaseGatewayService.GatewayRequestInfo requestInfo) {
        return OkHttpClientTransmitter.Companion
                .getOkHttpClientTransmitter(ProtocolType.HTTPS, mConfig.connectTimeout, mConfig.requestTimeout)
                .request(mConfig.host, String.valueOf(mConfig.port), requestInfo);
    }

    /**
     * A non-zero Gw-Code header is the gateway's own error. The body's code is the service's
     * answer and is left to the caller.
     */
    private static IBaseGatewayService.GatewayRespondInfo checkGatewayCode(IBaseGatewayService.GatewayRespondInfo respond) {
        String code = respond.getHeader().get(CONST_SERVER.gwHeader.GW_CODE);
        if (code != null && !"0".equals(code)) {
            throw new IBaseGatewayService.GatewayEx("gateway error " + code, Integer.parseInt(code), 0);
        }
        return respond;
    }
}
