// Stand-in for the protocol dialog library (not served as a jar): plain AlertDialogs on the given
// activity. The agree/refuse buttons and the document links call the listener; documents are shown
// as text.
package com.dc.plugin_protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.plugin_protocol.action.IPrivacyListener;

import java.lang.ref.WeakReference;

public class AgreementSdk {
    private static final AgreementSdk INSTANCE = new AgreementSdk();
    private String language = "";
    private int logo;
    private boolean hideRejectBtn;

    public static AgreementSdk getInstance() {
        return INSTANCE;
    }

    /**
     * The mainland flag changes nothing in these plain dialogs.
     */
    public static void init(Context context, String language, int logo, boolean isChineseMainland, boolean isHideRejectBtn) {
        INSTANCE.setLanguage(language);
        INSTANCE.logo = logo;
        INSTANCE.hideRejectBtn = isHideRejectBtn;
    }

    public void setLanguage(String language) {
        this.language = language == null ? "" : language;
    }

    public void showHomePage(WeakReference<Activity> activity, boolean isUpdate, IPrivacyListener listener) {
        ask(activity, text(isUpdate ? "Our terms have changed" : "Terms of service", isUpdate ? "协议已更新" : "服务协议"),
                text("Please read and accept the user agreement and the privacy policy.", "请阅读并同意用户协议和隐私政策。"),
                listener, true, !hideRejectBtn);
    }

    public void showOpenBidding(WeakReference<Activity> activity, IPrivacyListener listener) {
        ask(activity, text("Personalised ads", "个性化广告"),
                text("Ad partners may use your device data as the privacy policy says.", "广告合作方会按隐私政策使用您的设备信息。"),
                listener, true, true);
    }

    public void showAgeConfirm(WeakReference<Activity> activity, IPrivacyListener listener, int age) {
        ask(activity, text("Age check", "年龄确认"),
                String.format(text("Are you %d or older?", "您是否已满%d岁？"), age), listener, false, true);
    }

    public void showPrivacyPolicy(WeakReference<Activity> activity, String content) {
        document(activity, text("Privacy policy", "隐私政策"), content, true);
    }

    public void showUserAgreement(WeakReference<Activity> activity, String content) {
        document(activity, text("User agreement", "用户协议"), content, true);
    }

    public void showPrivacyPolicyNoTranslucent(WeakReference<Activity> activity, String content) {
        document(activity, text("Privacy policy", "隐私政策"), content, false);
    }

    public void showUserAgreementNoTranslucent(WeakReference<Activity> activity, String content) {
        document(activity, text("User agreement", "用户协议"), content, false);
    }

    private String text(String en, String zh) {
        return language.startsWith("zh") ? zh : en;
    }

    private void ask(WeakReference<Activity> ref, String title, String message, IPrivacyListener listener,
                     boolean links, boolean refuse) {
        Activity activity = ref.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(text("Agree", "同意"), (d, w) -> listener.agree());
            if (logo != 0) {
                builder.setIcon(logo);
            }
            if (refuse) {
                builder.setNegativeButton(text("Refuse", "拒绝"), (d, w) -> listener.refuse());
            }
            if (links) {
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(link(activity, text("User agreement", "用户协议"), listener::showUserAgreement));
                layout.addView(link(activity, text("Privacy policy", "隐私政策"), listener::showPrivacyPolicy));
                builder.setView(layout);
            }
            builder.show();
        });
    }

    private static TextView link(Activity activity, String label, Runnable onClick) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /**
     * Without translucency the page behind the document is dimmed out completely.
     */
    private void document(WeakReference<Activity> ref, String title, String content, boolean translucent) {
        Activity activity = ref.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                    .setPositiveButton(android.R.string.ok, null).show();
            if (!translucent) {
                dialog.getWindow().setDimAmount(1f);
            }
        });
    }
}
