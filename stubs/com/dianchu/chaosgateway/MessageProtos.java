// Stand-in for the gateway's generated protocol classes (com.dianchu.chaosgateway.MessageProtos):
// only the body compression types the SDK names.
package com.dianchu.chaosgateway;

public final class MessageProtos {
    public enum CompressType {
        NONE_COMPRESS,
        GZIP,
        ZSTD
    }
}
