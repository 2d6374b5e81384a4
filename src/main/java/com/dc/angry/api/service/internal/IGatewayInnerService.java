package com.dc.angry.api.service.internal;

import com.dc.angry.base.task.ITask;

import kotlin.Unit;

public interface IGatewayInnerService {
    ITask<Unit> checkGatewayConnection();

    /**
     * The signed-in user's token, or "" while nobody is signed in.
     */
    String getAuthorizationToken();
}
