/*
 * Single-method contract passing an error code along with the jump to the game update page.
 */
package com.dc.angry.api.service.external;

public interface IUpdateService {
    /**
     * 跳转至游戏更新页面
     */
    void jumpToUpdateGame(String errorCode);
}
