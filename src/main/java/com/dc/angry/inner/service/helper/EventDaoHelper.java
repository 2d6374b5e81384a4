/*
 * An empty class that is offered as a service under its own type.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(EventDaoHelper.class)
public class EventDaoHelper {
}
