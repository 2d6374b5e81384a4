package com.dc.angry.base.ex;

/**
 * The SDK's error: a user-facing message and code, and the sub code and message of the cause.
 */
public class DcEx extends RuntimeException {

    private final int code;
    private final Integer subCode;
    private final String subMessage;

    public DcEx(String message, int code, Throwable previous, Integer subCode, String subMessage) {
        super(message, previous);
        this.code = code;
        this.subCode = subCode;
        this.subMessage = subMessage;
    }

    public int getCode() {
        return code;
    }

    public Integer getSubCode() {
        return subCode;
    }

    public String getSubMessage() {
        return subMessage;
    }

    /**
     * The message of the throwable, or "" for none.
     */
    public static String extractSubMessage(Throwable throwable) {
        if (throwable == null || throwable.getMessage() == null) {
            return "";
        }
        return throwable.getMessage();
    }
}
