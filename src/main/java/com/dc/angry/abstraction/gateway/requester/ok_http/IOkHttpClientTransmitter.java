/*
 * Sends one gateway request to the given url and port, and answers the gateway's response as a
 * task.
 */
package com.dc.angry.abstraction.gateway.requester.ok_http;

import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;

public interface IOkHttpClientTransmitter {
    ITask<IBaseGatewayService.GatewayRespondInfo> request(String url, String port, IBaseGatewayService.GatewayRequestInfo requestInfo);
}
