// Stand-in for the Adjust SDK's Util: whether the device counts as in mainland China.
package com.adjust.sdk;

public class Util {
    public static boolean isChineseMainland;
}
