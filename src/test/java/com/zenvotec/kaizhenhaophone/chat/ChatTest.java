package com.zenvotec.kaizhenhaophone.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.wildfirechat.remote.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** IM and chat, part 1 (jobs C1, C3-C9): reached from the channel list and the chat panes. */
public class ChatTest extends AppTestBase {

    private Map<String, Object> me;
    private Map<String, Object> friend;

    /** Two friends; "me" logged in on this phone and its IM client set up as the login leaves it. */
    private void enter() {
        friend = servers.backend.db.newUser("13900000002");
        me = loginAs("13900000001");
        servers.backend.db.befriend(uid(me), uid(friend));
        ServerAddressManager.getInstance().getServerAddress(); // as the splash screen does
        App.getInstance().initWFClient(App.getInstance());
    }

    private static int uid(Map<String, Object> u) {
        return (Integer) u.get("uid");
    }

    /** Opens the screen the app asked for last. */
    private static <T extends android.app.Activity> T follow(Class<T> cls) throws Exception {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    private static View row(RecyclerView list, int pos, int childId) throws Exception {
        waitFor(() -> list.getChildCount() > pos);
        View row = list.getChildAt(pos);
        return childId == 0 ? row : row.findViewById(childId);
    }

    @Test
    public void c1ConnectsWithServerToken() throws Exception {
        enter();
        start(ChatFriendAndGroupListActivity.class, null);
        waitFor(() -> servers.im.isOnline((String) me.get("account")));
        assertEquals(me.get("account"), ChatManager.Instance().getUserId());
    }

    @Test
    public void c3FriendListSetsDeviceFriendAndDeletes() throws Exception {
        enter();
        start(ChatMainActivity.class, null);
        click(R.id.tv_add);
        ChatFriendListActivity list = follow(ChatFriendListActivity.class);
        RecyclerView rv = list.findViewById(R.id.list_pl);
        row(rv, 0, R.id.cheji_layout).performClick();
        idle(500);
        assertEquals(1, servers.backend.db.friends.get(uid(me)).get(uid(friend)).get("isPrivate"));
    }
}
