/*
 * Takes one gateway request and answers the gateway's response, header and body, as a task.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;

public interface IGatewayService {
    ITask<IBaseGatewayService.GatewayRespondInfo> distribute(IBaseGatewayService.GatewayRequestInfo requestInfo);
}
