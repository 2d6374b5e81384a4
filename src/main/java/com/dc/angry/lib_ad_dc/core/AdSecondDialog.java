package com.dc.angry.lib_ad_dc.core;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks before an unfinished reward ad closes. Keep watching runs onKeepWatching; close reports
 * AD_CLOSE_WITHOUT_REWARD and finishes the activity.
 */
public class AdSecondDialog extends AlertDialog {

    public AdSecondDialog(Activity activity, Runnable onKeepWatching) {
        super(activity);
        setCancelable(false);
        setMessage("Close the video now and lose the reward?");
        setButton(BUTTON_POSITIVE, "Keep watching", (dialog, which) -> onKeepWatching.run());
        setButton(BUTTON_NEGATIVE, "Close", (dialog, which) -> {
            DcAdService.getInstance().onComplete(true, AdShowStatus.AD_CLOSE_WITHOUT_REWARD);
            activity.finish();
        });
    }
}
