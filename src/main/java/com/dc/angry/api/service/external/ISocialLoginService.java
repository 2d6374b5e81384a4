/*
 * login answers a UidAndToken as a task, and getLoginInfo answers one directly.
 * registerUserStateListener hands back an Action0. SocialExFactory turns failures into a SocialEx
 * with a fixed code and message for each kind.
 */
package com.dc.angry.api.service.external;

import android.app.Activity;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;

/**
 * A third-party login: it answers the platform's ids and token for the SDK's own login.
 */
public interface ISocialLoginService {
    ITask<UidAndToken> login(Activity activity);

    UidAndToken getLoginInfo();

    Action0 registerUserStateListener(IUserStateListener listener);

    void logout(Activity activity);

    boolean isTourist();

    /**
     * Its three fields are final and set once in the constructor; nothing checks them for null.
     */
    class UidAndToken {
        public final String typeId;
        public final String uid;
        public final String token;

        public UidAndToken(String typeId, String uid, String token) {
            this.typeId = typeId;
            this.uid = uid;
            this.token = token;
        }
    }

    /**
     * Each constant carries its code and message into every SocialEx that it creates.
     */
    enum SocialExFactory implements IExFactory<SocialEx> {
        SOCIAL_CANCEL(808001, "第三方登录已取消"),
        SOCIAL_ERROR(808002, "第三方登录失败"),
        ;

        private final int code;
        private final String message;

        SocialExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public SocialEx create(Throwable throwable, Integer subCode, String subMessage) {
            return new SocialEx(message, code, throwable, subCode, subMessage);
        }

        @Override
        public SocialEx create(Throwable throwable) {
            // Keeps the cause, adds no sub code, and takes the sub message from
            // DcEx.extractSubMessage.
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public SocialEx create() {
            // Passes a null cause to the one-argument create.
            return create(null);
        }

        public SocialEx create(int subCode) {
            // Sets only a sub code and an empty sub message, with no cause; for example,
            // SOCIAL_ERROR.create(3) gives code 808002 and sub code 3.
            return create(null, subCode, "");
        }
    }

    class SocialEx extends DcEx {
        /**
         * Private, so a SocialEx can only be made by code inside ISocialLoginService, such as
         * SocialExFactory.
         */
        private SocialEx(String message, int code, Throwable previous, Integer subCode, String subMessage) {
            super(message, code, previous, subCode, subMessage);
        }
    }
}
