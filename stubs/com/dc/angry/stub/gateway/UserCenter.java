// Stand-in for the user center behind the gateway server (GatewayServer registers it): the account
// operators' calls under /usercenter/ (v3) and /usercenter-v4/ (v4), followed by usercenter/client/<call>.
// Email accounts are kept in memory, captchas "mailed" to a mailbox kept per email, tokens checked
// from the Authorization header. Answers {"code", "info", "data"}; a failed check answers a
// non-zero code.
package com.dc.angry.stub.gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UserCenter {
    public static final int UNKNOWN_EMAIL = 10001;
    public static final int WRONG_PASSWORD = 10002;
    public static final int CAPTCHA_MISMATCH = 10003;
    public static final int EMAIL_TAKEN = 10004;
    public static final int BAD_TOKEN = 10005;
    public static final int NOT_UNREGISTERING = 10006;

    /**
     * The last captcha mailed to each email: what the user would read in the mail (also printed to
     * the server's output).
     */
    public static final Map<String, String> MAILBOX = new ConcurrentHashMap<>();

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

    private static final String[] CALLS = {"EmailCaptcha", "EmailRegister", "EmailLogin", "FastLogin",
            "RefreshToken", "CheckEmailCaptcha", "BindEmail", "ChangeBindEmail", "ResetPassword",
            "EmailListByDevice", "CheckEmailBind", "UserInfo", "SocialBind", "SocialListThirdAccount",
            "Unregister", "RevokeUnregister"};

    /**
     * Serves every call on the server. The server hands a handler the body only; the headers are
     * those of the request it received last, which is the one being served (its requests are
     * served one at a time).
     */
    public static void register(GatewayServer server) {
        for (String service : new String[]{"usercenter", "usercenter-v4"}) {
            for (String call : CALLS) {
                server.handle("/" + service + "/usercenter/client/" + call, body -> {
                    List<JSONObject> received = server.received();
                    return answer(call, received.get(received.size() - 1).getJSONObject("headers"), body);
                });
            }
        }
    }

    private static synchronized JSONObject answer(String call, JSONObject headers, JSONObject in) {
        JSONObject out = new JSONObject();
        try {
            out.put("data", handle(call, headers, in));
            out.put("code", 0);
            out.put("info", "ok");
        } catch (Refusal refusal) {
            out.put("code", refusal.code);
            out.put("info", refusal.getMessage());
        }
        return out;
    }

    private static JSONObject handle(String call, JSONObject headers, JSONObject in) {
        JSONObject data = new JSONObject();
        String email = in.getString("email");
        switch (call) {
            case "EmailCaptcha": {
                String captcha = String.format("%06d", RANDOM.nextInt(1000000));
                MAILBOX.put(email, captcha);
                // The mail is printed, so that a user of the server run alone can read the captcha.
                System.out.println("mail to " + email + ": captcha " + captcha);
                return data;
            }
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

    private static JSONObject signIn(Account account, JSONObject headers) {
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

    private static Account byToken(JSONObject headers) {
        String token = header(headers, "Authorization");
        for (Account account : ACCOUNTS) {
            if (token != null && token.equals(account.token)) {
                return account;
            }
        }
        throw new Refusal(BAD_TOKEN, "token not valid");
    }

    private static String header(JSONObject headers, String name) {
        for (String key : headers.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return headers.getJSONArray(key).getString(0);
            }
        }
        return null;
    }
}
