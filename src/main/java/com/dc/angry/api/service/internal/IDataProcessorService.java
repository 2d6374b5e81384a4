/*
 * Declares a service that turns a message body back into raw bytes according to its compression
 * type, or throws CompressException.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dianchu.chaosgateway.MessageProtos;

public interface IDataProcessorService {
    byte[] decompress(MessageProtos.CompressType compressType, byte[] body) throws ICompressHandler.CompressException;
}
