package com.dc.angry.inner.service.internal;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dianchu.chaosgateway.MessageProtos;

/**
 * Decompresses with the ICompressHandler whose extra is the compress type's name; a type without
 * a handler throws NullPointerException.
 */
@ServiceProvider(IDataProcessorService.class)
public class DataProcessorServiceImpl implements IDataProcessorService {
    @Override
    public byte[] decompress(MessageProtos.CompressType compressType, byte[] body) throws ICompressHandler.CompressException {
        return ServiceFinderProxy.findService(ICompressHandler.class, compressType.name()).decompress(body);
    }
}
