package com.welvilia.google.hk.wansuiye;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.base.container.ServiceContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would (Robolectric creates its Application, which starts the SDK) and
 * prints the registries loaded and the services found. Run: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void start() {
        System.out.println("registries loaded: " + ServiceContainer.getInstance().getModules());
        ServiceFinderProxy.findServices().forEach((type, extras) ->
                System.out.println("service " + type.getTypeName() + " " + extras));
    }
}
