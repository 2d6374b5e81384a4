/*
 * Event category names, each an android_ prefix plus the area, for init, login, pay, ad, launch,
 * email, push, net, playFab, service and old logs.
 */
package com.dc.angry.abstraction.impl.log.operator;

public interface EventActionType {
    String init = "android_init";
    String login = "android_login";
    String pay = "android_pay";
    String ad = "android_ad";
    String launch = "android_launch";
    String email = "android_email";
    String oldLog = "android_old_log";
    String push = "android_push";
    String net = "android_net";
    String playFab = "android_play_fab";
    String service = "android_service";
}
