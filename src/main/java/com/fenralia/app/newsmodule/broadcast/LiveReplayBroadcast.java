/*
 * Passes two intent actions to separate handlers. "PlayAction" delivers the chosen programme from
 * the "data" extra, and "ToggleAction" asks for play or pause. Intents are dropped when the
 * matching handler is null.
 */
package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.model.news.ProgramListItem;

/** "PlayAction" (a programme chosen, in the "data" extra) and "ToggleAction" (play or pause). */
public class LiveReplayBroadcast extends BroadcastReceiver {
    public interface LiveReplayHandle {
        void handleItem(ProgramListItem item);
    }

    public interface ToggleHandle {
        void toggle();
    }

    /**
     * Never read or written in this class. Callers use it to record whether the receiver is
     * registered.
     */
    public boolean registed;
    public LiveReplayHandle liveReplayHandle;
    /**
     * Private and set only through setToggleHandle, while liveReplayHandle is a public field.
     */
    private ToggleHandle toggleHandle;

    public void setToggleHandle(ToggleHandle toggleHandle) {
        this.toggleHandle = toggleHandle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checking the handler in the same condition means a "PlayAction" with no handler does
        // nothing, because its action cannot match the else branch either.
        if ("PlayAction".equals(intent.getAction()) && liveReplayHandle != null) {
            // The "data" extra must be a ProgramListItem or this cast throws. A missing extra
            // comes back as null and is skipped.
            ProgramListItem item = (ProgramListItem) intent.getSerializableExtra("data");
            if (item != null) liveReplayHandle.handleItem(item);
        } else if ("ToggleAction".equals(intent.getAction()) && toggleHandle != null) {
            toggleHandle.toggle();
        }
    }
}
