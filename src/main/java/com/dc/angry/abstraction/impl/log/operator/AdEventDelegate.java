package com.dc.angry.abstraction.impl.log.operator;

import com.dc.angry.base.arch.action.Action2;

/**
 * Hands an ad's revenue to the monitor that registered for it. The amount is in micro units of
 * the currency.
 */
public class AdEventDelegate {
    private static Action2<Long, String> adjustAdSuccess;

    public static void adjustRegisterAdSuccess(Action2<Long, String> action) {
        adjustAdSuccess = action;
    }

    public static void logAdRevenue(long amount, String currencyCode) {
        Action2<Long, String> action = adjustAdSuccess;
        if (action != null) {
            action.call(amount, currencyCode);
        }
    }
}
