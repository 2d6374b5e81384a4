package com.dc.angry.api.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * The activity results that a social login waits for.
 */
public interface ISocialLifecycle {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
