package com.dc.angry.inner.service.helper.account;

import com.dc.angry.base.global.constants.CONST_SERVER;

/**
 * The account calls of user center v4.
 */
public class AccountOperatorV4 extends AccountOperator {

    public AccountOperatorV4() {
        super(CONST_SERVER.gwPath.S_PATH_UCENTER_V4);
    }
}
