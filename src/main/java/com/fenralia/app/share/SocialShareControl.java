package com.fenralia.app.share;

import android.content.Intent;

/** Results of the social share screens; the system share sheet used here returns none to handle. */
public class SocialShareControl {
    public static int lastRequestCode = -1;

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
    }
}
