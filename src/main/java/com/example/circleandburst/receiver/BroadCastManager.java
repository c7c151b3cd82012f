package com.example.circleandburst.receiver;

import android.content.Context;
import android.content.Intent;

/** Sends the app's internal broadcasts (such as logout_receiver) to the receivers registered for them. */
public class BroadCastManager {
    private static final BroadCastManager INSTANCE = new BroadCastManager();

    public static BroadCastManager getInstance() {
        return INSTANCE;
    }

    public void sendBroadCast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
