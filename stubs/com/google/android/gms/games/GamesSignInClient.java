// Stand-in for Play Games' GamesSignInClient: a plain sign-in service that answers a fresh server
// auth code for a server client id, and fails for an empty one.
package com.google.android.gms.games;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GamesSignInClient {
    private final Activity activity;

    GamesSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        Task<String> task = new Task<>();
        if (activity == null || TextUtils.isEmpty(serverClientId)) {
            task.complete(null, new IllegalArgumentException("no activity or server client id"));
        } else {
            task.complete("4/" + UUID.randomUUID(), null);
        }
        return task;
    }
}
