/*
 * Runs two family flows through login to the home screen against the StandIn server. F1 removes
 * user U1000001 from every family, so the app prompts for a name, rejects a blank one, creates 新家
 * and stores its group. F2 seeds a second family F9 with its own gateway G9 and room 书房, then
 * switches to it from the title's family dialog. It checks that the stored settings, the server
 * account, room tabs, alarm list and push socket all follow. The world is read and written under
 * its lock because the server works on other threads.
 */
package com.evbetra.smarthome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.MainActivity;
import com.evbetra.smarthome.dialog.FamilyRecycleViewDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.http.sp.UserSp;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.World;

/** [Home] title: creating a family (also the prompt when there is none) and switching families (jobs F1, F2). */
@RunWith(RobolectricTestRunner.class)
public class FamilySwitchTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    @Test
    public void f1WithNoFamilyTheAppAsksToCreateOne() {
        World w = StandIn.server.world;
        synchronized (w) {
            // Removing the member from every family leaves the user with none, so the app shows
            // SingleInputDialog after login.
            for (World.Family f : w.families) f.members.removeIf(m -> m.userNo.equals("U1000001"));
        }
        MainActivity main = AppFlow.loginToMain();
        SingleInputDialog prompt = HomeFlow.dialog(SingleInputDialog.class);
        assertTrue(prompt != null);
        // A single space counts as empty input: a toast appears and the dialog stays open.
        HomeFlow.input(" ");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());

        HomeFlow.input("新家");
        AppFlow.await(() -> "新家".equals(HomeFlow.find(main, HomeFragment.class).tv_title.getText().toString()));
        World.Family made;
        synchronized (w) {
            made = w.familiesOf("U1000001").get(0);
            assertEquals("新家", made.groupName);
            // The creator's member entry carries level 0.
            assertEquals(0, w.member(made, "U1000001").level);
        }
        // The group number is stored after the server's answer arrives on another thread, hence
        // the await.
        AppFlow.await(() -> made.groupNo.equals(UserSp.getInstance().getGroupNo()));
        assertEquals("", UserSp.getInstance().getGatewayId());
    }

    @Test
    public void f2SwitchingFamilyMovesTheAccountAndTheListsToItsGateway() {
        World w = StandIn.server.world;
        synchronized (w) {
            World.Gateway g = new World.Gateway();
            g.gatewayId = "G9";
            g.bindid = "10009999";
            g.bindstr = "99999999";
            w.gateways.add(g);
            World.Family f = new World.Family();
            f.groupNo = "F9";
            f.groupName = "父母家";
            f.gatewayId = "G9";
            f.gateways.add("G9");
            World.Member m = new World.Member();
            m.userNo = "U1000001";
            // Level 1 in F9 is what later makes getFamilyLevel return false once this family is
            // chosen.
            m.level = 1;
            f.members.add(m);
            w.families.add(f);
            World.Room r = new World.Room();
            r.roomId = "R9";
            r.gatewayId = "G9";
            r.roomName = "书房";
            w.rooms.add(r);
        }
        MainActivity main = AppFlow.loginToMain();
        // Opening the manage tab first creates WarningMesFragment and loads the old family's one
        // alarm, so the later switch can be seen emptying that list.
        AppFlow.click(main, R.id.rtb_manage);
        AppFlow.settle();
        RecyclerView alarms = HomeFlow.find(main, WarningMesFragment.class).getView().findViewById(R.id.rv_rv);
        AppFlow.await(() -> ((BaseQuickAdapter<?, ?>) alarms.getAdapter()).getData().size() == 1);
        AppFlow.click(main, R.id.rtb_home);
        AppFlow.settle();

        HomeFragment home = HomeFlow.find(main, HomeFragment.class);
        home.tv_title.performClick();
        RecyclerView families = HomeFlow.dialog(FamilyRecycleViewDialog.class).findViewById(R.id.rv);
        HomeFlow.row(families, R.id.tv_content, "父母家").performClick();
        // Waits on the gateway id; once it is set, the other stored fields are read directly.
        AppFlow.await(() -> "G9".equals(UserSp.getInstance().getGatewayId()));
        assertEquals("F9", UserSp.getInstance().getGroupNo());
        assertEquals("10009999", UserSp.getInstance().getBindid());
        assertFalse(UserSp.getInstance().getFamilyLevel());
        AppFlow.await(() -> "父母家".equals(home.tv_title.getText().toString()));
        synchronized (w) {
            assertEquals("F9", w.account("U1000001").groupNo);
        }
        TabLayout rooms = HomeFlow.find(main, RoomFragment.class).getView().findViewById(R.id.tb);
        AppFlow.await(() -> rooms.getTabCount() == 1 && "书房".equals(rooms.getTabAt(0).getText()));
        // No alarms were seeded for G9, so the alarm list must empty after the switch.
        AppFlow.await(() -> ((BaseQuickAdapter<?, ?>) alarms.getAdapter()).getData().isEmpty());
        // The push socket is logged in for the new family's gateway, and no longer for the old one.
        AppFlow.await(() -> StandIn.server.sockets().loggedIn("G9") == 1 && StandIn.server.sockets().loggedIn("G1") == 0);
    }
}
