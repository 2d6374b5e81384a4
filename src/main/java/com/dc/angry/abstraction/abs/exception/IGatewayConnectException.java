package com.dc.angry.abstraction.abs.exception;

/**
 * Marks an error of a request that got no usable answer from the gateway.
 */
public interface IGatewayConnectException {
}
