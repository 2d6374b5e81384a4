// Stand-in for ReYun's TrackingIO SDK (not served as a jar): a plain tracking service that records the
// calls it is sent.
package com.reyun.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackingIO {
    /**
     * What was sent, oldest first, one "method(arguments)" entry per call.
     */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public static void setRegisterWithAccountID(String accountId) {
        sent.add("setRegisterWithAccountID(" + accountId + ")");
    }

    public static void setLoginSuccessBusiness(String accountId) {
        sent.add("setLoginSuccessBusiness(" + accountId + ")");
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        sent.add("setPayment(" + transactionId + ", " + paymentType + ", " + currencyType + ", " + currencyAmount + ")");
    }
}
