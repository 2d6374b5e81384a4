// Stand-in for the user center behind the gateway (v3 "usercenter" and v4 "usercenter-v4"): email
// accounts kept in memory, captchas "mailed" to a mailbox kept per email, tokens checked from the
// Authorization header. Answers {"code", "info", "data"}; a failed check answers a non-zero code.
package com.dc.angry.stub.gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UserCenter {
    public static final int UNKNOWN_EMAIL = 10001;
    public static final int WRONG_PASSWORD = 10002;
    public static final int CAPTCHA_MISMATCH = 10003;
    public static final int EMAIL_TAKEN = 10004;
    public static final int BAD_TOKEN = 10005;
    public static final int NOT_UNREGISTERING = 10006;

    /**
     * The last captcha mailed to each email: what the user would read in the mail.
     */
    public static final Map<String, String> MAILBOX = new HashMap<>();

    private static final List<Account> ACCOUNTS = new ArrayList<>();
    private static final Random RANDOM = new Random();

    private static class Account {
        String userId = UUID.randomUUID().toString();
        String token;
        String email;
        String password;
        String userName;
        String deviceId;
        boolean unregistering;
        final List<String> bound = new ArrayList<>();
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    /**
     * The answer to one call: httpPath as sent, headers with names in any case, the JSON body.
     */
    public static synchronized String answer(String httpPath, Map<String, String> headers, String body) {
        JSONObject in = body == null || body.isEmpty() ? new JSONObject() : JSONObject.parseObject(body);
        JSONObject out = new JSONObject();
        try {
            out.put("data", handle(httpPath.substring(httpPath.lastIndexOf('/') + 1), headers, in));
            out.put("code", 0);
            out.put("info", "ok");
        } catch (Refusal refusal) {
            out.put("code", refusal.code);
            out.put("info", refusal.getMessage());
        }
        return out.toJSONString();
    }

    private static JSONObject handle(String call, Map<String, String> headers, JSONObject in) {
        JSONObject data = new JSONObject();
        String email = in.getString("email");
        switch (call) {
            case "EmailCaptcha":
                MAILBOX.put(email, String.format("%06d", RANDOM.nextInt(1000000)));
                return data;
            case "EmailRegister": {
                useCaptcha(email, in.getString("captcha"));
                if (byEmail(email) != null) {
                    throw new Refusal(EMAIL_TAKEN, "email already registered");
                }
                Account account = new Account();
                account.email = email;
                account.password = in.getString("password");
                account.userName = in.getString("userName");
                ACCOUNTS.add(account);
                return signIn(account, headers);
            }
            case "EmailLogin": {
                Account account = byEmail(email);
                if (account == null) {
                    throw new Refusal(UNKNOWN_EMAIL, "unknown email");
                }
                if (!account.password.equals(in.getString("password"))) {
                    throw new Refusal(WRONG_PASSWORD, "wrong password");
                }
                return signIn(account, headers);
            }
            case "FastLogin":
            case "RefreshToken":
                return signIn(byToken(headers), headers);
            case "CheckEmailCaptcha":
                checkCaptcha(email, in.getString("captcha"));
                return data;
            case "BindEmail": {
                Account account = byToken(headers);
                useCaptcha(email, in.getString("captcha"));
                if (byEmail(email) != null) {
                    throw new Refusal(EMAIL_TAKEN, "email already registered");
                }
                account.email = email;
                return data;
            }
            case "ChangeBindEmail": {
                Account account = byToken(headers);
                if (!email.equals(account.email)) {
                    throw new Refusal(UNKNOWN_EMAIL, "email not bound to this account");
                }
                String newEmail = in.getString("newEmail");
                checkCaptcha(email, in.getString("captcha"));
                useCaptcha(newEmail, in.getString("newCaptcha"));
                MAILBOX.remove(email);
                account.email = newEmail;
                return data;
            }
            case "ResetPassword": {
                Account account = byEmail(email);
                if (account == null) {
                    throw new Refusal(UNKNOWN_EMAIL, "unknown email");
                }
                useCaptcha(email, in.getString("captcha"));
                account.password = in.getString("password");
                return data;
            }
            case "EmailListByDevice": {
                List<String> emails = new ArrayList<>();
                for (Account account : ACCOUNTS) {
                    if (in.getString("deviceId").equals(account.deviceId)) {
                        emails.add(account.email);
                    }
                }
                data.put("emails", emails);
                return data;
            }
            case "CheckEmailBind":
                data.put("bind", byEmail(email) != null);
                return data;
            case "UserInfo": {
                Account account = byToken(headers);
                data.put("userId", account.userId);
                data.put("userName", account.userName);
                data.put("email", account.email);
                return data;
            }
            case "SocialBind":
                byToken(headers).bound.add(in.getString("account"));
                return data;
            case "SocialListThirdAccount":
                data.put("accounts", byToken(headers).bound);
                return data;
            case "Unregister":
                byToken(headers).unregistering = true;
                return data;
            case "RevokeUnregister": {
                Account account = byToken(headers);
                if (!account.unregistering) {
                    throw new Refusal(NOT_UNREGISTERING, "account is not being unregistered");
                }
                account.unregistering = false;
                return data;
            }
            default:
                throw new IllegalArgumentException("no user-center call " + call);
        }
    }

    private static JSONObject signIn(Account account, Map<String, String> headers) {
        account.token = UUID.randomUUID().toString();
        String deviceId = header(headers, "sdk-device-id");
        if (deviceId != null) {
            account.deviceId = deviceId;
        }
        JSONObject data = new JSONObject();
        data.put("userId", account.userId);
        data.put("token", account.token);
        return data;
    }

    private static void checkCaptcha(String email, String captcha) {
        if (captcha == null || !captcha.equals(MAILBOX.get(email))) {
            throw new Refusal(CAPTCHA_MISMATCH, "captcha mismatch");
        }
    }

    private static void useCaptcha(String email, String captcha) {
        checkCaptcha(email, captcha);
        MAILBOX.remove(email);
    }

    private static Account byEmail(String email) {
        for (Account account : ACCOUNTS) {
            if (account.email != null && account.email.equals(email)) {
                return account;
            }
        }
        return null;
    }

    private static Account byToken(Map<String, String> headers) {
        String token = header(headers, "Authorization");
        for (Account account : ACCOUNTS) {
            if (token != null && token.equals(account.token)) {
                return account;
            }
        }
        throw new Refusal(BAD_TOKEN, "token not valid");
    }

    private static String header(Map<String, String> headers, String name) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }
}
