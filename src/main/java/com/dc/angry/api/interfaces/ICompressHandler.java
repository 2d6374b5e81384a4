package com.dc.angry.api.interfaces;

/**
 * Compresses and decompresses gateway bodies; providers are told apart by their extra, the name
 * of their MessageProtos.CompressType.
 */
public interface ICompressHandler {
    byte[] compress(byte[] body) throws CompressException;

    byte[] decompress(byte[] body) throws CompressException;

    class CompressException extends Exception {
        public CompressException(Throwable cause) {
            super(cause);
        }
    }
}
