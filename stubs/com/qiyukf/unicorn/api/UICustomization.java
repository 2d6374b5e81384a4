// Stand-in for the Qiyu SDK's UICustomization: the service window's orientation.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int screenOrientation;
}
