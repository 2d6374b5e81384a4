package com.dc.angry.api.service.internal;

import java.util.List;

/**
 * The service container, as the services see it.
 */
public interface IDispatcherService {
    IServiceContainer getDefaultServiceContainer();

    interface IServiceContainer {
        /**
         * The extras under which the type is provided.
         */
        List<String> getExtras(Class clazz);
    }
}
