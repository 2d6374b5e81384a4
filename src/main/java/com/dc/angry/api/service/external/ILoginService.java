package com.dc.angry.api.service.external;

public interface ILoginService {

    /**
     * The signed-in user: the user center's id and the token later calls are sent with.
     */
    class UserInfo {
        public String userId;
        public String token;
    }
}
