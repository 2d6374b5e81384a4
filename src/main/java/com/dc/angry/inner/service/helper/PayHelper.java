/*
 * An empty class annotated as the provider of IPayHelper.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(IPayHelper.class)
public class PayHelper implements IPayHelper {
}
