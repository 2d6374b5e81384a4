/*
 * Tracks network calls that are in flight, keyed by a type string, and groups them under a shared
 * context record that is swapped out once it expires. start stores the call, first rotates an
 * expired context out to the backend log service, tags the call with the current context's hash
 * code, counts it, and fills host and port only if they are still empty. end closes the call and
 * dumps it if it failed. It updates the context's success or broken count only when the call
 * belongs to the current context, then forgets the call. end for a key with no start is ignored.
 */
package com.dc.angry.inner.netlog;

import android.text.TextUtils;

import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IBackendLogService;

import java.util.HashMap;
import java.util.Map;

public class NetworkLogRecorder implements INetworkLogDetector {
    /**
     * One entry per type key: a second start with the same key replaces the first entry, and only
     * the newer call is ended.
     */
    private Map<String, NetworkLogInfo> logInfoMap = new HashMap<>();

    private NetworkContextLogInfo contextLogInfo = new NetworkContextLogInfo();
    private IBackendLogService mBackendLogService;

    @Override
    public void start(String tpType, NetworkLogInfo logInfo) {
        logInfoMap.put(tpType, logInfo);
        rotateContext();
        logInfo.start();
        logInfo.setRelateContext(contextLogInfo.hashCode());
        contextLogInfo.newCall();
        if (TextUtils.isEmpty(contextLogInfo.getHost())) {
            contextLogInfo.setHost(logInfo.req_host);
        }
        if (TextUtils.isEmpty(contextLogInfo.getPort())) {
            contextLogInfo.setPort(logInfo.req_port);
        }
    }

    @Override
    public NetworkLogInfo getLogInfo(String tpType) {
        return logInfoMap.get(tpType);
    }

    @Override
    public void end(String tpType) {
        final NetworkLogInfo logInfo = logInfoMap.get(tpType);
        if (logInfo == null) {
            return;
        }
        logInfo.end();
        if (!logInfo.isSuccess) {
            getBackendLogService().dumpNetworkBroken(logInfo);
        }
        // A call started before a rotation still carries the old context's hash code, so its
        // result is left out of the new context's counts.
        if (logInfo.getRelateContext() == contextLogInfo.hashCode()) {
            if (logInfo.isSuccess) {
                contextLogInfo.successCall(logInfo.exhaust_time);
            } else {
                contextLogInfo.brokenCall();
            }
        }
        logInfoMap.remove(tpType);
    }

    private void rotateContext() {
        if (contextLogInfo.isExpired()) {
            contextLogInfo.archived();
            getBackendLogService().dumpNetworkContext(contextLogInfo);
            contextLogInfo = new NetworkContextLogInfo();
        }
    }

    /**
     * Looked up lazily and cached; if the lookup gives null, it is tried again on the next call.
     */
    private IBackendLogService getBackendLogService(){
        if(mBackendLogService == null){
            mBackendLogService = ServiceFinderProxy.findService(IBackendLogService.class);
        }
        return mBackendLogService;
    }
}
