package com.dc.angry.abstraction.gateway.bean;

/**
 * The protocol a transmitter speaks.
 */
public enum ProtocolType {
    HTTPS
}
