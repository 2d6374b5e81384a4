/*
 * Declares device queries, the game id, and a protocol-agreement flag that can be read and set.
 */
package com.dc.angry.api.service.internal;

public interface IDeviceInnerService {
    boolean provideExitUI();

    boolean isAgreeProtocol();

    void setAgreeProtocol(boolean agree);

    boolean isChineseMainland();

    String getGameId();
}
