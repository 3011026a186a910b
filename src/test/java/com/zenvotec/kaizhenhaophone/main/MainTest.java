package com.zenvotec.kaizhenhaophone.main;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.chat.ChatMainActivity;
import com.zenvotec.kaizhenhaophone.good.DesktopChannelProvider;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.SplashActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.GoodsMessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.fragment.HomeFragment;
import com.zenvotec.kaizhenhaophone.ui.fragment.MessageFragment;
import com.zenvotec.kaizhenhaophone.ui.fragment.MineFragment;
import com.zenvotec.kaizhenhaophone.ui.fragment.route.RouteMainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screens (S13, C2, M10, P7, the host of C6), each reached from the start with a logged-in user. */
public class MainTest extends AppTestBase {

    private int me;
    private int friend;
    private int group;

    /** Me, a friend "老王" and a group "车队" of both; me logged in. */
    private void enter() {
        Map<String, Object> f = servers.backend.db.newUser("13900000012");
        f.put("nickName", "老王");
        me = (Integer) loginAs("13900000011").get("uid");
        friend = (Integer) f.get("uid");
        servers.backend.db.befriend(me, friend);
        group = (Integer) servers.backend.db.newGroup(friend, "车队", "w1").get("groupID");
        servers.backend.db.joinGroup(group, me);
        // What App.init() sets up in the app's main process (the host's process is not named after the package).
        App.getInstance().initWFClient(App.getInstance());
    }

    private static <T extends android.app.Activity> T follow(Class<T> cls) throws Exception {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row at this adapter position, scrolled into view. */
    private static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Fragment shownTab(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.fl_content) return f;
        }
        return null;
    }

    @Test
    public void s13StartLandsOnChannelListThenFourTabs() throws Exception {
        enter();
        start(SplashActivity.class, null);
        ChatFriendAndGroupListActivity list = follow(ChatFriendAndGroupListActivity.class);
        click(R.id.btn_home);
        MainActivity main = follow(MainActivity.class);
        assertTrue(shownTab(main) instanceof HomeFragment);
        Class<?>[] tabs = {MessageFragment.class, RouteMainFragment.class, MineFragment.class};
        int[] ids = {R.id.btn_main_menu_tab2, R.id.btn_main_menu_tab3, R.id.btn_main_menu_tab4};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            idle(300);
            assertEquals(tabs[i], shownTab(main).getClass());
        }
        click(R.id.iv_main_menu_mic);
        assertEquals(ChatFriendAndGroupListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void c2LongPressMakesCurrentChannel() throws Exception {
        enter();
        ChatFriendAndGroupListActivity a = start(ChatFriendAndGroupListActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rlv_channel);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View row = row(rv, 0);
        if (!"车队".equals(((TextView) row.findViewById(R.id.tv_chat_title)).getText().toString())) row = row(rv, 1);
        row.findViewById(R.id.rv_friend_bg).performLongClick();
        idle(300);
        click(R.id.tv_sure);
        waitFor(() -> "车队".equals(text(a, R.id.tv_cur_channel_name)));
        assertArrayEquals(new int[]{2, group}, servers.backend.db.currentChannels.get(me));
        assertEquals("车队", ChatFriendAndGroupListActivity.mCurChannelName);
    }

    /** The widget's "next" button: the provider rebroadcasts it and the channel list switches. */
    @Test
    public void p7WidgetBroadcastSwitchesChannel() throws Exception {
        enter();
        servers.backend.db.currentChannels.put(me, new int[]{1, friend});
        ChatFriendAndGroupListActivity a = start(ChatFriendAndGroupListActivity.class, null);
        waitFor(() -> "老王".equals(text(a, R.id.tv_cur_channel_name)));
        AppWidgetManager awm = AppWidgetManager.getInstance(a);
        int id = shadowOf(awm).createWidget(DesktopChannelProvider.class, R.layout.widget_desktop_channel);
        DesktopChannelProvider.getInstance().updateAllWidget();
        try {
            View widget = shadowOf(awm).getViewFor(id);
            assertEquals("老王", ((TextView) widget.findViewById(R.id.tv_cur_channel_name)).getText().toString());

            a.sendBroadcast(new Intent(DesktopChannelProvider.ACTION_DESKTOP_DOWN).setPackage(a.getPackageName()));
            waitFor(() -> "车队".equals(text(a, R.id.tv_cur_channel_name)));
            assertArrayEquals(new int[]{2, group}, servers.backend.db.currentChannels.get(me));
            widget = shadowOf(awm).getViewFor(id);
            assertEquals("车队", ((TextView) widget.findViewById(R.id.tv_cur_channel_name)).getText().toString());
        } finally {
            // The user removes the widget (its id stays in the provider's statics otherwise).
            a.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                    .setClass(a, DesktopChannelProvider.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            idle(100);
        }
    }

    /** P7: after the widget shows a new channel, its "next" button still works (the launcher replaces the views on a full update). */
    @Test
    public void p7WidgetButtonsWorkAfterUpdate() throws Exception {
        enter();
        servers.backend.db.currentChannels.put(me, new int[]{1, friend});
        ChatFriendAndGroupListActivity a = start(ChatFriendAndGroupListActivity.class, null);
        waitFor(() -> "老王".equals(text(a, R.id.tv_cur_channel_name)));
        AppWidgetManager awm = AppWidgetManager.getInstance(a);
        shadowOf(awm).setAlwaysRecreateViewsDuringUpdate(true);
        int id = shadowOf(awm).createWidget(DesktopChannelProvider.class, R.layout.widget_desktop_channel);
        DesktopChannelProvider.getInstance().updateAllWidget();
        try {
            shadowOf(awm).getViewFor(id).findViewById(R.id.btn_desktop_channel_down).performClick();
            waitFor(() -> "车队".equals(text(a, R.id.tv_cur_channel_name)));
        } finally {
            a.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                    .setClass(a, DesktopChannelProvider.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            idle(100);
        }
    }

    @Test
    public void m10MessageCentreListsAndSwitches() throws Exception {
        enter();
        servers.backend.db.addMessage(me, 8, "系统维护通知");
        MainActivity main = start(MainActivity.class, null);
        click(R.id.btn_main_menu_tab2);
        RecyclerView rv = main.findViewById(R.id.rlv_data);
        // The rows follow MainActivity.mMsgType: 8 (system notices) is the fifth.
        waitFor(() -> "系统维护通知".equals(((TextView) row(rv, 4).findViewById(R.id.tv_content)).getText().toString()));
        assertEquals("1", ((TextView) row(rv, 4).findViewById(R.id.tv_unread)).getText().toString());
        row(rv, 4).performClick();
        idle(300);
        MessageListActivity list = follow(MessageListActivity.class);
        RecyclerView msgs = list.findViewById(R.id.rcy_message_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) msgs.getAdapter()).getData().size() == 1);

        row(rv, rv.getAdapter().getItemCount() - 1).performClick();
        idle(300);
        assertEquals(GoodsMessageListActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(R.id.iv_show_set);
        click(R.id.iv_set_sl);
        waitFor(() -> Integer.valueOf(0).equals(servers.backend.db.messageSets.get(me).get("valueSL")));
    }

    /** The older single/group voice panes: the host shows one at a time. */
    @Test
    public void c6HostSwitchesPanes() throws Exception {
        enter();
        ChatMainActivity a = start(ChatMainActivity.class, null);
        click(R.id.btn_chat_group);
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getClass().getName().contains("Chat")) shown = f;
        }
        assertEquals("ChatGroupFragment", shown.getClass().getSimpleName());
    }
}
