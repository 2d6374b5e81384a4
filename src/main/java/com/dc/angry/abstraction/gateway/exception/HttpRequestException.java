package com.dc.angry.abstraction.gateway.exception;

import com.dc.angry.abstraction.abs.exception.IGatewayConnectException;

/**
 * A gateway request that failed: okhttpFailed when the call or its status failed, unknownFailed
 * when its answer could not be read.
 */
public class HttpRequestException extends RuntimeException implements IGatewayConnectException {

    private HttpRequestException(String message, Throwable cause, String url, String port) {
        super(message + " (" + url + ":" + port + ")", cause);
    }

    public static HttpRequestException okhttpFailed(String message, Throwable cause, String url, String port) {
        return new HttpRequestException("request failed: " + message, cause, url, port);
    }

    public static HttpRequestException unknownFailed(String message, Throwable cause, String url, String port) {
        return new HttpRequestException("answer unreadable: " + message, cause, url, port);
    }
}
