// Stand-in for the Qiyu SDK's YSFUserInfo: a user's id and profile rows (JSON).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
