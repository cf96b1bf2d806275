/*
 * Tests the message tab (NotifyFragment) and its three pages, alarms, system messages with
 * invitations, and the operation log, plus opening that tab from a push notification. Each test
 * runs against a StandIn server that is started and stopped around it. openMessages() logs in and
 * switches to the fragment tagged "manage". page(), list() and tab() reach a child page, its list
 * and a tab selection. Changes made by others reach the server in one of two ways: directly on its
 * World under the World's lock, or as HTTP posts through post(). Results are read back with msg()
 * or straight from the World.
 */
package com.evbetra.smarthome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.MainActivity;
import com.evbetra.smarthome.activity.WelcomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.cloud.MessageApi;
import standin.cloud.World;

/** [Msg]: alarms (I1), invitations (F12), the operation log (I2), clearing (I3) and opening from a notification (I4). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Set by openMessages() and kept for the later lookups.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private NotifyFragment openMessages() {
        main = AppFlow.loginToMain();
        AppFlow.click(main, R.id.rtb_manage);
        // Finds the fragment by the tag it was added with; it is null if that tag was never used.
        return (NotifyFragment) main.getSupportFragmentManager().findFragmentByTag("manage");
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(NotifyFragment notify, Class<T> type) {
        for (Fragment f : notify.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError(type.getSimpleName());
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_rv);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Selects a tab, then settles so the page's load runs before the caller reads the list.
     */
    static void tab(NotifyFragment notify, int index) {
        ((TabLayout) notify.getView().findViewById(R.id.tb)).getTabAt(index).select();
        AppFlow.settle();
    }

    /** A request from another phone (its own account), as the stand-in would get it. */
    static void post(String path, String json) throws Exception {
        // Goes to loopback on the server's own port, carrying none of the app's login state.
        Request request = new Request.Builder().url("http://127.0.0.1:" + StandIn.server.httpPort() + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // execute() blocks until the response arrives, so the server has handled the request when
        // this returns; the body is ignored and only closed.
        new OkHttpClient().newCall(request).execute().close();
    }

    /**
     * Looks a message up by id under the World's lock, and returns null if there is none.
     */
    static World.Msg msg(String id) {
        synchronized (StandIn.server.world) {
            return StandIn.server.world.messages.stream().filter(m -> m.id.equals(id)).findFirst().orElse(null);
        }
    }

    @Test
    public void aSensorAlarmIsListedFirstAndTappingItMarksItRead() {
        synchronized (StandIn.server.world) {
            // Adds an alarm for one sensor before login, so the first load already holds two
            // alarms.
            MessageApi.sensorAlarm(StandIn.server.world, "00158d0000000005");
        }
        RecyclerView alarms = list(page(openMessages(), WarningMesFragment.class));
        AppFlow.await(() -> alarms.getAdapter().getItemCount() == 2);
        View row = AppFlow.row(alarms, 0);
        assertEquals("入户门磁", text(row, R.id.tv_title));
        assertEquals("开门报警", text(row, R.id.tv_content));
        assertEquals("开门报警", text(AppFlow.row(alarms, 1), R.id.tv_content));
        // The seeded alarm in row 1 keeps its stored time, shown in this format.
        assertEquals("2024-01-02 08:30:00", text(AppFlow.row(alarms, 1), R.id.tv_time));
        World.Msg latest;
        synchronized (StandIn.server.world) {
            // The new alarm is the last one stored, although it is listed first.
            latest = StandIn.server.world.messages.get(StandIn.server.world.messages.size() - 1);
        }
        assertEquals(0, latest.isReader);
        row.performClick();
        // The tap's request must update this same World entry. M2 stays unread, which shows that
        // only the tapped alarm is marked read.
        AppFlow.await(() -> latest.isReader == 1);
        assertEquals(0, msg("M2").isReader);
    }

    @Test
    public void anInvitationIsRejectedOrAccepted() throws Exception {
        NotifyFragment notify = openMessages();
        // Tab 1 is the system page, and it lists the invitation above the welcome message.
        tab(notify, 1);
        RecyclerView system = list(page(notify, SystemMesFragment.class));
        AppFlow.await(() -> system.getAdapter().getItemCount() == 2);
        View invite = AppFlow.row(system, 0);
        assertEquals("李四邀请您加入家庭“朋友家”", text(invite, R.id.tv_content));
        // Rejecting removes the invitation, so only the welcome message is left.
        invite.findViewById(R.id.tv_reject).performClick();
        AppFlow.await(() -> "已拒绝邀请".equals(ShadowToast.getTextOfLatestToast()));
        AppFlow.await(() -> system.getAdapter().getItemCount() == 1);
        AppFlow.row(system, 0).findViewById(R.id.tv_accept).performClick();   // the welcome message is no invitation
        AppFlow.await(() -> "邀请不存在或已处理".equals(ShadowToast.getTextOfLatestToast()));

        // Another user asks the server to add a user by phone to family F30, which creates a new
        // invitation.
        post("api/family/setusertofamily", "{\"userNo\":\"U1000003\",\"groupNo\":\"F30\",\"oper\":\"add\",\"userPhone\":\"13800000000\",\"userType\":\"app\"}");
        tab(notify, 0);
        // Switching away and back reloads the system page, so the new invitation shows.
        tab(notify, 1);
        AppFlow.await(() -> system.getAdapter().getItemCount() == 2);
        AppFlow.row(system, 0).findViewById(R.id.tv_accept).performClick();
        AppFlow.await(() -> "已加入家庭“朋友家”".equals(ShadowToast.getTextOfLatestToast()));
        AppFlow.await(() -> system.getAdapter().getItemCount() == 1);
        synchronized (StandIn.server.world) {
            World.Family f = StandIn.server.world.family("F30");
            // Accepting must make U1000001 a member of F30 in the World.
            assertTrue(StandIn.server.world.member(f, "U1000001") != null);
        }
    }

    @Test
    public void theLogIsGroupedByYearNewestFirst() throws Exception {
        // A control request posted before login adds an entry for today, above the seeded entries.
        post("api/device/control", "{\"userNo\":\"U1000001\",\"gatewayId\":\"G1\",\"devs\":[{\"uuid\":\"00158d0000000001\",\"value\":1}]}");
        NotifyFragment notify = openMessages();
        tab(notify, 2);
        RecyclerView log = list(page(notify, LogcatFragment.class));
        // Four rows are expected: a year header and a day for today, then a year header and a day
        // for the seeded entry.
        AppFlow.await(() -> log.getAdapter().getItemCount() == 4);
        Date now = new Date();
        // The expected headers for today come from the clock at test time, formatted with the
        // default locale.
        assertEquals(new SimpleDateFormat("yyyy").format(now), text(AppFlow.row(log, 0), R.id.tv_title));
        assertEquals(new SimpleDateFormat("MM/dd").format(now), text(AppFlow.row(log, 1), R.id.tv_title));
        assertEquals("客厅  客厅开关打开", text(AppFlow.row(log, 1), R.id.tv_content));
        assertEquals("2024", text(AppFlow.row(log, 2), R.id.tv_title));
        assertEquals("01/02", text(AppFlow.row(log, 3), R.id.tv_title));
        assertEquals("19:00:00", text(AppFlow.row(log, 3), R.id.tv_time));
    }

    @Test
    public void clearingDeletesAllMyMessagesAndNothingIsSelectedToDelete() {
        NotifyFragment notify = openMessages();
        // Deleting with nothing selected is refused by a toast.
        notify.getView().findViewById(R.id.tv_delete).performClick();
        assertEquals("未选择要删除的消息", ShadowToast.getTextOfLatestToast());
        // Idling the main looper lets the next click through to its listener.
        shadowOf(Looper.getMainLooper()).idle();
        notify.getView().findViewById(R.id.tv_empty_data).performClick();
        AppFlow.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StandIn.server.world) {
            // Clearing must remove every message of user U1000001 or of gateway G1 from the
            // server.
            assertEquals(0, StandIn.server.world.messages.stream().filter(m -> "U1000001".equals(m.userNo) || "G1".equals(m.gatewayId)).count());
        }
    }

    @Test
    public void aNotificationOpensTheMessageTabOnThePageOfItsType() {
        // Logging in first lets WelcomeActivity go on to MainActivity, which the next assertion
        // checks.
        AppFlow.loginToMain();
        // The push service opens the app by its launcher, with the notification's extras.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("control_type", 28).putExtra("cn.jpush.android.NOTIFICATION_TYPE", 0);
        // The launcher activity is built with the notification extras, and the next activity it
        // starts is taken as the intent for MainActivity.
        Intent intent = shadowOf(Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // A new MainActivity is built from that intent, so its startup path has to select the
        // message tab.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppFlow.settle();
        MainActivity pushed = controller.get();
        NotifyFragment notify = (NotifyFragment) pushed.getSupportFragmentManager().findFragmentByTag("manage");
        assertTrue(notify != null && notify.isVisible());
        TabLayout tabs = notify.getView().findViewById(R.id.tb);
        // Notification type 0 selects tab 1.
        assertEquals(1, tabs.getSelectedTabPosition());
        // Each pair holds a notification type and the tab it must select: type 1 selects tab 0,
        // and type 5 selects tab 2.
        int[][] typeToTab = {{1, 0}, {5, 2}};
        for (int[] t : typeToTab) {
            AppFlow.click(pushed, R.id.rtb_home);   // the next notification comes while Home is shown
            // newIntent delivers the intent to the running activity, so its new-intent path must
            // also switch to the right tab.
            controller.newIntent(new Intent(intent).putExtra("cn.jpush.android.NOTIFICATION_TYPE", t[0]));
            AppFlow.settle();
            assertEquals(t[1], tabs.getSelectedTabPosition());
        }
    }
}
