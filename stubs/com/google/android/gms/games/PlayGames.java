// Stand-in for Google Play Games services v2 (an AAR, not served as a jar): hands out the
// sign-in client of an activity.
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(activity);
    }
}
