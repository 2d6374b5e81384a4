/*
 * Compress handler that passes data through: both directions return the input unchanged.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(extra = "NONE_COMPRESS", value = ICompressHandler.class)
public class NoneCompressHandler implements ICompressHandler {
    @Override
    public byte[] compress(byte[] body) {
        // The same array object comes back, so later writes to the input show in the result.
        return body;
    }

    @Override
    public byte[] decompress(byte[] body) {
        return body;
    }
}
