// Stand-in for ReYun's game tracking SDK (not served as a jar): a plain tracking service that records the
// calls it is sent.
package com.reyun.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReYunTrack {
    /**
     * What was sent, oldest first, one "method(arguments)" entry per call.
     */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public static void setRegisterWithAccountID(String accountId) {
        sent.add("setRegisterWithAccountID(" + accountId + ")");
    }
}
