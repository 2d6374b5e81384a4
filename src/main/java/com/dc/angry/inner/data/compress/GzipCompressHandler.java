/*
 * Compresses and decompresses byte arrays with GZIP entirely in memory, and is registered as the
 * "GZIP" compress handler. The public methods call the private helpers and wrap anything they
 * throw, including a RuntimeException from a decompress failure, in CompressException. Compressing
 * builds one GZIP stream over a byte buffer. Decompressing reads the input back in 256-byte chunks
 * until end of stream.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

@ServiceProvider(extra = "GZIP", value = ICompressHandler.class)
public class GzipCompressHandler implements ICompressHandler {
    @Override
    public byte[] compress(byte[] body) throws CompressException {
        try {
            return compressBytes(body);
        } catch (Throwable e) {
            throw new CompressException(e);
        }
    }

    @Override
    public byte[] decompress(byte[] body) throws CompressException {
        try {
            return decompressBytes(body);
        } catch (Throwable e) {
            throw new CompressException(e);
        }
    }

    /**
     * If an IOException occurs, the stack trace is printed and null is returned, and compress
     * passes that null on instead of throwing.
     */
    private static byte[] compressBytes(byte[] source) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(source);
            // Closing the GZIP stream writes the trailer, so toByteArray must come after it;
            // reading the buffer earlier would give a truncated stream.
            gzip.close();
            byte[] result = out.toByteArray();
            out.flush();
            out.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] decompressBytes(byte[] compressed) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(compressed);
            // The constructor reads the GZIP header at once, so input that is not GZIP fails here
            // with an IOException.
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // read returns -1 at end of stream, which ends the loop. For example, 600 decompressed
            // bytes arrive in reads of at most 256 each, such as 256, 256 and 88.
            while ((n = ungzip.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, n);
            }
            ungzip.close();
            in.close();
            out.close();
            // Closing a ByteArrayOutputStream has no effect, so its contents are still readable
            // here.
            return out.toByteArray();
        } catch (IOException e) {
            // decompress wraps this in its CompressException, so callers never go on with null.
            throw new RuntimeException(e);
        }
    }
}
