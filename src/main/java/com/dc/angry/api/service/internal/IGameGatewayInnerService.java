/*
 * Declares a gateway connection check that completes as a task of Unit.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.base.task.ITask;

import kotlin.Unit;

public interface IGameGatewayInnerService {
    ITask<Unit> checkGatewayConnection();
}
