package com.dc.angry.api.service.internal;

/**
 * What the SDK's own services ask of the customer-service plugin.
 */
public interface ICustomerInnerService {
    void updateLanguage(String language);
}
