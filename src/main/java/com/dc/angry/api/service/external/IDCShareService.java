/*
 * Has no methods, so an instance offers nothing beyond its type.
 */
package com.dc.angry.api.service.external;

public interface IDCShareService {
}
