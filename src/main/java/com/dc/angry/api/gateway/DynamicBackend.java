/*
 * Builds JDK dynamic proxies that turn calls on a ServicePath-annotated interface into gateway
 * requests. On each call the first argument is serialized to JSON as the body. servicePath comes
 * from the interface annotation and httpPath from the method's HttpPath, or is empty when that is
 * absent. The request goes through IGatewayService.distribute, and the response body is parsed
 * into the first type argument of the method's generic return type. One overload takes the gateway
 * explicitly and wraps the proxy factory in an IBackendService. The other looks the gateway up on
 * first use and caches it.
 */
package com.dc.angry.api.gateway;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.base.task.Tasker;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.Objects;

public class DynamicBackend {

    /**
     * Null until gatewayService() first finds a gateway. It stays null while the lookup returns
     * null.
     */
    private static IGatewayService mGatewayService = null;
    public static IBackendService getRemoteService(IGatewayService gatewayService) {
        return new IBackendService() {
            @Override
            public <T> T getService(Class<T> serviceClass) {
                // A service interface without ServicePath makes requireNonNull throw
                // NullPointerException here, before any proxy is created.
                final String servicePath = Objects.requireNonNull(serviceClass.getAnnotation(ServicePath.class)).value();
                return (T) Proxy.newProxyInstance(this.getClass().getClassLoader(),
                    new Class[]{serviceClass}, (proxy, method, args) -> {
                        // Each proxied method needs a parameterized return type such as
                        // ITask<UserInfo>; the body is parsed into its first type argument,
                        // UserInfo here. A non-generic return type fails the ParameterizedType
                        // cast.
                        HttpPath httpPath = method.getAnnotation(HttpPath.class);
                        String path = httpPath != null ? httpPath.value() : "";
                        //args有且仅有一个
                        return Tasker.from(
                                Tasker.empty().map(source -> {
                                    IBaseGatewayService.GatewayRequestInfo info = new IBaseGatewayService.GatewayRequestInfo();
                                    info.servicePath = servicePath;
                                    info.httpPath = path;
                                    // Only args[0] is sent; for example, an argument whose id
                                    // property is 5 becomes the body {"id":5}.
                                    info.setBody(JSON.toJSONString(args[0]));
                                    return info;
                                }).taskMap(gatewayService::distribute).toTask()
                        ).map(source ->
                            JSON.parseObject(source.body, ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0])
                        )
                        .toTask();
                });
            }
        };
    }

    public static <T> T getRemoteService(Class<T> serviceClass) {

        // Same request and response mapping as the IBackendService variant above, but the proxy
        // uses the interface's own class loader and the cached gateway.
        final String servicePath = Objects.requireNonNull(serviceClass.getAnnotation(ServicePath.class)).value();
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(),
                new Class[]{serviceClass}, (proxy, method, args) -> {
                    HttpPath httpPath = method.getAnnotation(HttpPath.class);
                    String path = httpPath != null ? httpPath.value() : "";
                    //args有且仅有一个
                    return Tasker.from(
                            Tasker.empty().map(source -> {
                                IBaseGatewayService.GatewayRequestInfo info = new IBaseGatewayService.GatewayRequestInfo();
                                info.servicePath = servicePath;
                                info.httpPath = path;
                                info.setBody(JSON.toJSONString(args[0]));
                                return info;
                            }).taskMap(gatewayService()::distribute).toTask()
                    ).map(source ->
                            JSON.parseObject(source.body, ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0])
                    )
                            .toTask();
                });
    }

    /**
     * Looks the gateway up on first use and keeps it. A null result is not kept, so the lookup
     * repeats on later calls until one succeeds.
     */
    private static IGatewayService gatewayService() {
        if (mGatewayService == null) {
            mGatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        }
        return mGatewayService;
    }
}
