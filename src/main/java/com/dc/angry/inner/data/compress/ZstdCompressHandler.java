/*
 * Wraps the zstd library's one-shot byte-array calls for ICompressHandler. Any Throwable from the
 * library, errors included, reaches callers only as a CompressException.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.github.luben.zstd.Zstd;

@ServiceProvider(extra = "ZSTD", value = ICompressHandler.class)
public class ZstdCompressHandler implements ICompressHandler {
    @Override
    public byte[] compress(byte[] body) throws CompressException {
        // Catching Throwable rather than Exception means the caller sees a CompressException even
        // when the native library fails with an Error.
        try {
            return Zstd.compress(body);
        } catch (Throwable e) {
            throw new CompressException(e);
        }
    }

    @Override
    public byte[] decompress(byte[] body) throws CompressException {
        // The frame must carry its content size, as Zstd.compress writes it.
        try {
            return Zstd.decompress(body);
        } catch (Throwable e) {
            throw new CompressException(e);
        }
    }
}
