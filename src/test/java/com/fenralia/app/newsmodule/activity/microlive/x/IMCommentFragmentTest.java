/*
 * Checks IMCommentFragment, the live-room chat list, against TIMManager. show attaches the
 * fragment with a room id and an article title, and login signs in through TIMManager. row lays
 * out the list and reads a row's text. Row 0 is always a welcome line built from the title. Tests
 * deliver group messages to a room and check which ones appear, and that a typed message is both
 * shown and added to the group conversation.
 */
package com.fenralia.app.newsmodule.activity.microlive.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMCommentFragmentTest {
    private IMCommentFragment show(String room) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IMCommentFragment fragment = new IMCommentFragment();
        Bundle args = new Bundle();
        // ROOM_ID selects the group whose messages the fragment shows; ARTICLE_TITLE feeds the
        // welcome row.
        args.putString("ROOM_ID", room);
        args.putString("ARTICLE_TITLE", "直播间");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void login(String user) {
        TIMManager.getInstance().login(user, "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A failed login throws from the callback, which fails the test.
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    private static String row(IMCommentFragment fragment, int i) {
        RecyclerView list = fragment.requireView().findViewById(R.id.mRecyclerView);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create and bind its
        // visible rows; without that, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Each row's item view is itself a TextView.
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString();
    }

    @Test
    public void showsReceivedTextAndSendsTypedText() {
        login("1");
        IMCommentFragment fragment = show("room-a");
        // The welcome row is the title followed by a full-width colon.
        assertTrue(row(fragment, 0).startsWith("直播间："));

        TIMMessage incoming = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("你好");
        incoming.addElement(text);
        incoming.setSender("2", "作者");
        TIMManager.getInstance().deliverGroupMessage("room-a", incoming);
        // An incoming row is shown as the sender's nickname, a full-width colon, then the text.
        assertEquals("作者：你好", row(fragment, 1));

        fragment.setMessage("大家好");
        // The row for a sent message uses the logged-in user id 1, since that login set no
        // nickname.
        assertEquals("1：大家好", row(fragment, 2));
        // The group conversation now holds both the delivered and the sent message.
        assertEquals(2, TIMManager.getInstance().getConversation(TIMConversationType.Group, "room-a").messages.size());
    }

    @Test
    public void aRemovedFragmentNoLongerListens() {
        login("1");
        IMCommentFragment fragment = show("room-c");
        // Removing the fragment stops it listening, so the later delivery adds nothing.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        TIMMessage incoming = new TIMMessage();
        incoming.addElement(new TIMTextElem());
        incoming.setSender("2", "作者");
        TIMManager.getInstance().deliverGroupMessage("room-c", incoming);
        // Only the welcome row remains.
        assertEquals(1, fragment.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutOfImShowsOnlyTheWelcome() {
        // Logging out before the fragment is shown means room-b messages are never added.
        TIMManager.getInstance().logout(null);
        IMCommentFragment fragment = show("room-b");
        TIMMessage incoming = new TIMMessage();
        incoming.addElement(new TIMTextElem());
        TIMManager.getInstance().deliverGroupMessage("room-b", incoming);
        assertEquals(1, fragment.getAdapter().getItemCount());
    }
}
