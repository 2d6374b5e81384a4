/*
 * Checks that starting the app loads exactly the modules listed in the angry_config.json asset and
 * maps external API names to their interfaces.
 */
package com.welvilia.google.hk.wansuiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.base.container.ServiceContainer;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.utils.common.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startLoadsConfiguredRegistriesAndMapsApiNames() {
        // The expected list is read from the same asset the app starts from, so the test follows
        // config changes.
        List<Object> configured = JSON.parseObject(DeviceUtil.readAssets(RuntimeEnvironment.getApplication(), "angry_config.json"))
                .getJSONArray("modules");
        assertEquals(configured, ServiceContainer.getInstance().getModules());
        assertEquals(INotifyService.class, ExternalApiMapper.get("NotifyService"));
        assertTrue(ExternalApiMapper.isExternalService(INotifyService.class));
        // An unrelated class such as the test itself must not count as an external service.
        assertFalse(ExternalApiMapper.isExternalService(StartTest.class));
    }
}
