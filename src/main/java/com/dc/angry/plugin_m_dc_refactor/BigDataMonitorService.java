package com.dc.angry.plugin_m_dc_refactor;

import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor;

import java.util.Map;

/**
 * Sends a named event with its values to the big-data log, stamped with the client time, the
 * app key and the DC device id.
 */
@ServiceProvider(IBigDataMonitorService.class)
public class BigDataMonitorService implements IServiceLifecycle<Object>, IBigDataMonitorService {
    IPackageService mPackageService;
    IDeviceService mDeviceService;

    @Override
    public void doMonitor(String eventName, Map<String, Object> extensions) {
        AKLogger.doMonitor(new IBigDataMonitor.CustomInfo(System.currentTimeMillis(), mPackageService.getAppKey(),
                mDeviceService.getDcDeviceId(), eventName, extensions));
    }

    @Override
    public void onServiceLoad(Object config) {
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }
}
