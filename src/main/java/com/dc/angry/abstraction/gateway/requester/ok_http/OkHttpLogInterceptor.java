/*
 * Sits in the OkHttp interceptor chain, times each call and hands the response back unchanged.
 */
package com.dc.angry.abstraction.gateway.requester.ok_http;

import com.dc.angry.utils.log.Agl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and url and its answer's status (debug mode only).
 */
public class OkHttpLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The clock runs around proceed, so the time covers the rest of the chain and the network
        // round trip; a proceed that throws is never logged.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Agl.d("%s %s -> %d %s (%d ms)", request.method(), request.url(), response.code(), response.message(),
                System.currentTimeMillis() - start);
        return response;
    }
}
