// Stand-in for the Qiyu SDK's StatusBarNotificationConfig: the status-bar notification options
// (the defaults).
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
