package com.welvilia.google.hk.wansuiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.base.container.ServiceContainer;
import com.dc.angry.base.global.ExternalApiMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startLoadsConfiguredRegistriesAndMapsApiNames() {
        List<String> modules = ServiceContainer.getInstance().getModules();
        assertTrue(modules.contains("api"));
        assertEquals(INotifyService.class, ExternalApiMapper.get("NotifyService"));
        assertTrue(ExternalApiMapper.isExternalService(INotifyService.class));
        assertFalse(ExternalApiMapper.isExternalService(StartTest.class));
    }
}
