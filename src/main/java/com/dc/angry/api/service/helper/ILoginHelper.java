/*
 * Answers one flag, whether the V4 user center applies.
 */
package com.dc.angry.api.service.helper;

public interface ILoginHelper {
    boolean isV4UserCenter();
}
