package com.dc.angry.api.bean.service.login;

/**
 * The signed-in user's account as the user center keeps it.
 */
public class UserInfoData {
    public String userId;
    public String userName;
    public String email;
}
