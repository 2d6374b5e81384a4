package com.dc.angry.abstraction;

/**
 * Values that one part of the SDK hands to another. The sub-channel id is set by the channel
 * that installed the package, if any; PackageService appends it to the app key.
 */
public class FieldBridge {
    public static String mSubChannelId;
}
