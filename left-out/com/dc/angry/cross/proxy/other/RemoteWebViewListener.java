/*
 * Forwards web view load-progress callbacks across the bridge by sending the int progress, tagged
 * with its int type, to the remote "loadFinish".
 */
package com.dc.angry.cross.proxy.other;

import com.dc.angry.base.proxy.IWebViewListener;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteWebViewListener extends BaseRemoteProxy implements IWebViewListener {
    @Override
    public void loadFinish(int progress) {
        invoke("loadFinish", new IConverter.ToEngineData(IType.from(int.class), progress));
    }
}
