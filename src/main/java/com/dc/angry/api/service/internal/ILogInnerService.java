/*
 * Declares an empty service interface that adds a type but no methods.
 */
package com.dc.angry.api.service.internal;

public interface ILogInnerService {
}
