/*
 * Callback for reporting a web view load with an int progress value.
 */
package com.dc.angry.base.proxy;

public interface IWebViewListener {
    void loadFinish(int progress);
}
