package com.dc.angry.inner.service.helper.account;

import com.dc.angry.base.global.constants.CONST_SERVER;

/**
 * The account calls of user center v3.
 */
public class AccountOperatorV3 extends AccountOperator {

    public AccountOperatorV3() {
        super(CONST_SERVER.gwPath.S_PATH_UCENTER);
    }
}
