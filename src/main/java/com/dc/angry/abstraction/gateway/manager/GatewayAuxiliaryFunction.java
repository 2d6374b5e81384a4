package com.dc.angry.abstraction.gateway.manager;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dianchu.chaosgateway.MessageProtos;

/**
 * Compresses game gateway bodies with the handler registered for the current compress type.
 */
public class GatewayAuxiliaryFunction {

    public static byte[] compress(byte[] body) throws ICompressHandler.CompressException {
        return ServiceFinderProxy.findService(ICompressHandler.class, currentCompressType().name()).compress(body);
    }

    public static MessageProtos.CompressType currentCompressType() {
        return MessageProtos.CompressType.ZSTD;
    }
}
