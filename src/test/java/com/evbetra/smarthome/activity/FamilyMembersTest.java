/*
 * Robolectric tests that drive the family screens through the real activities against a local
 * StandIn server, then check both what the screens show and the server's World state. The server
 * is started before each test and stopped after it. openFamilies logs in once per test, keeps that
 * MainActivity in main, and reopens 我的家 from it; openMembers builds on it. dialog, input and
 * awaitToast always act on the latest dialog or toast, so steps must follow the order the screens
 * open. Every read or edit of StandIn.server.world holds that object's monitor.
 */
package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.http.sp.UserSp;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.cloud.World;

/** Families and members (F3-F11) from Mine → 我的家, their gateways in bulk (D5), a member's gateways (N2) and joining by QR code from [Home]+ (F8). */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {
    /**
     * The logged-in Home screen, null until openFamilies or a test logs in; scanToJoin needs it
     * set, and later openFamilies calls reuse it instead of logging in again.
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

    private MyFamilyActivity openFamilies() {
        // Only the first call in a test logs in and switches to the Mine tab; a second call clicks
        // 我的家 again on the same Home, which is how one test opens both families.
        if (main == null) {
            main = AppFlow.loginToMain();
            AppFlow.click(main, R.id.rtb_my);
        }
        AppFlow.click(main, R.id.tv_my_home);
        MyFamilyActivity families = AppFlow.next(main, MyFamilyActivity.class);
        // Rows are read only after both families (我的家 and 爸妈家) have loaded into the adapter.
        AppFlow.await(() -> list(families).getAdapter().getItemCount() == 2);
        return families;
    }

    /** Opens the family at pos (0 我的家, owned; 1 爸妈家, a member) and waits for its members. */
    private UserByFamilyListActivity openMembers(int pos) {
        MyFamilyActivity families = openFamilies();
        AppFlow.row(list(families), pos).performClick();
        UserByFamilyListActivity members = AppFlow.next(families, UserByFamilyListActivity.class);
        // Assumes the opened family lists exactly two members; this holds for both families in the
        // starting data these tests use.
        AppFlow.await(() -> list(members).getAdapter().getItemCount() == 2);
        return members;
    }

    /**
     * Every list screen used here keeps its RecyclerView under R.id.rv.
     */
    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv);
    }

    /**
     * Reads a TextView by id under any view, so it works for a list row as well as a window's
     * decor view.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records each shown dialog, and this returns the newest one, so it must be called
     * after the click that opens the wanted dialog.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types into the latest dialog's et_input and presses its confirm; the input dialog must
     * already be the newest one.
     */
    static void input(String text) {
        ((EditText) dialog().findViewById(R.id.et_input)).setText(text);
        dialog().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Only the newest toast counts, so an earlier toast with the same text does not end the wait.
     */
    static void awaitToast(String text) {
        AppFlow.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns null once the family no longer exists on the server, which theOwnerDeletesTheFamily
     * relies on.
     */
    static World.Family family(String groupNo) {
        synchronized (StandIn.server.world) {
            return StandIn.server.world.family(groupNo);
        }
    }

    /**
     * Renders members in server order as userNo:level pairs, for example "U1000003:0 U1000001:2";
     * trim drops the trailing space. The nested family call locks the same monitor again, which
     * Java allows.
     */
    static String members(String groupNo) {
        StringBuilder b = new StringBuilder();
        synchronized (StandIn.server.world) {
            for (World.Member m : family(groupNo).members) b.append(m.userNo).append(':').append(m.level).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void myFamiliesShowTheirCountsAndRoleAndAFamilyShowsItsMembers() {
        MyFamilyActivity families = openFamilies();
        View mine = AppFlow.row(list(families), 0), parents = AppFlow.row(list(families), 1);
        assertEquals("我的家", text(mine, R.id.tv_home_name));
        // The gateway and device counts are shown with two spaces after the label.
        assertEquals("网关  2", text(mine, R.id.tv_gateway_num));
        synchronized (StandIn.server.world) {
            // The expected device count comes from the server's live list for G1, not a fixed
            // number.
            assertEquals("设备  " + StandIn.server.world.devicesOf("G1").size(), text(mine, R.id.tv_device_num));
        }
        assertEquals("成员数量:2", text(mine, R.id.tv_family_num));
        assertEquals("管理员", text(mine, R.id.tv_authority));
        assertEquals("爸妈家", text(parents, R.id.tv_home_name));
        assertEquals("普通成员", text(parents, R.id.tv_authority));

        mine.performClick();
        UserByFamilyListActivity members = AppFlow.next(families, UserByFamilyListActivity.class);
        AppFlow.await(() -> list(members).getAdapter().getItemCount() == 2);
        assertEquals("演示用户", text(AppFlow.row(list(members), 0), R.id.tv_name));
        assertEquals("管理员", text(AppFlow.row(list(members), 0), R.id.tv_relationship));
        assertEquals("张三", text(AppFlow.row(list(members), 1), R.id.tv_name));
        assertEquals("家人", text(AppFlow.row(list(members), 1), R.id.tv_relationship));
        // On the owner's view of a family the bottom button reads 添加成员 and the title action is
        // shown; a member's view differs (see theOwnerRemovesAMemberAndAMemberLeavesAFamily).
        assertEquals("添加成员", text(members.getWindow().getDecorView(), R.id.tv_confirm));
        assertEquals(View.VISIBLE, members.findViewById(R.id.tv_title_record).getVisibility());
    }

    @Test
    public void theOwnerRenamesAFamilyAndAMemberCannot() {
        MyFamilyActivity families = openFamilies();
        // A long click on the owned family opens the rename dialog; the reference is kept to check
        // that the member's long click below does not show it again.
        AppFlow.row(list(families), 0).performLongClick();
        Dialog rename = dialog();
        input("新家");
        AppFlow.await(() -> "新家".equals(text(AppFlow.row(list(families), 0), R.id.tv_home_name)));
        assertEquals("新家", family("F1").groupName);

        AppFlow.row(list(families), 1).performLongClick();
        // On the family where the user is only a member, a long click yields the permission toast
        // instead of a rename dialog, and the server keeps the old name.
        assertEquals(families.getString(R.string.permission_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isShowing());
        assertEquals("爸妈家", family("F20").groupName);
    }

    @Test
    public void theOwnerInvitesByPhoneAndTheInviteeGetsASystemMessage() {
        UserByFamilyListActivity members = openMembers(0);
        AppFlow.click(members, R.id.tv_confirm);
        // tv_confirm on the owner's screen opens the bottom bar with the invite options.
        assertEquals(View.VISIBLE, members.findViewById(R.id.ll_bottom_operate).getVisibility());
        AppFlow.click(members, R.id.id_phone);
        input("13800000002");
        awaitToast("邀请已发送，等待对方同意");
        synchronized (StandIn.server.world) {
            // Finds the invitee's message by receiving user and the family id; get() fails the
            // test if no such message was stored.
            World.Msg m = StandIn.server.world.messages.stream().filter(x -> "U1000003".equals(x.userNo) && "F1".equals(x.relevantId)).findFirst().get();
            assertEquals("演示用户邀请您加入家庭“我的家”", m.content);
            assertEquals(0, m.msgType);
        }
        // The invite menu is reopened for each attempt; these two phones get the already-a-member
        // and not-registered toasts.
        AppFlow.click(members, R.id.tv_confirm);
        AppFlow.click(members, R.id.id_phone);
        input("13800000001");
        awaitToast("该用户已是家庭成员");
        AppFlow.click(members, R.id.tv_confirm);
        AppFlow.click(members, R.id.id_phone);
        input("13900000000");
        awaitToast("该账号未注册");
    }

    @Test
    public void theOwnerSharesTheFamilyAsAQrCode() {
        UserByFamilyListActivity members = openMembers(0);
        AppFlow.click(members, R.id.tv_confirm);
        AppFlow.click(members, R.id.tv_q_r_code);
        // Waits for a showing dialog that contains img_qrcode, since the latest dialog can be
        // another one while the code is still being built.
        AppFlow.await(() -> dialog() != null && dialog().findViewById(R.id.img_qrcode) != null && dialog().isShowing());
        ImageView image = dialog().findViewById(R.id.img_qrcode);
        // Decodes the shown bitmap with the app's own decoder; contains is used because the full
        // text has more fields around the share marker and family id, as the codes in
        // scanningAFamilysQrCodeJoinsItAndOtherCodesAreRefused show.
        String code = QRscanActivity.decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertTrue(code, code.contains("nane;share family;F1;"));
        // Choosing the QR option hides the bottom bar again.
        assertEquals(View.GONE, members.findViewById(R.id.ll_bottom_operate).getVisibility());
    }

    /** What the owner of groupNo gets from 分享二维码 (the stand-in's answer, asked as that owner). */
    private static String shareCode(String owner, String groupNo) throws Exception {
        // Calls the server's HTTP API directly, bypassing the app, to get the code an owner would
        // share; the JSON is built by string concatenation, so the ids must not contain quotes.
        String body = "{\"userNo\":\"" + owner + "\",\"groupNo\":\"" + groupNo + "\"}";
        Request request = new Request.Builder().url("http://127.0.0.1:" + StandIn.server.httpPort() + "/api/family/getshareqrcode")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // try-with-resources closes the response; the code is read from body.qrCode of the reply,
        // and a missing field throws.
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("body").get("qrCode").getAsString();
        }
    }

    /** [Home]+ → 加入家庭 → the scanner, whose result comes back to Home. */
    private void scanToJoin(String text) {
        // Grants camera and vibrate before the + menu is used. The scanner itself is never run:
        // the test takes the Intent Home started for a result and hands back the given text as the
        // "result" extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        AppFlow.click(main, R.id.iv_title_right);
        dialog().findViewById(R.id.tv_join_family).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(QRscanActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
        // Lets Home finish handling the returned result before the caller looks at toasts or
        // dialogs.
        AppFlow.settle();
    }

    @Test
    public void scanningAFamilysQrCodeJoinsItAndOtherCodesAreRefused() throws Exception {
        // Logs in directly, without the Mine tab, so main is set for scanToJoin.
        main = AppFlow.loginToMain();
        // Text that does not have the family-invite form is refused at once with a toast and no
        // dialog.
        scanToJoin("EVBGT10003333pass33333333");
        assertEquals("请扫描加入家庭邀请的二维码", ShadowToast.getTextOfLatestToast());
        // A code of the right form still gets the join dialog; only the server refuses it after
        // confirming.
        scanToJoin("smarthome;nane;share family;F30;U1000001");   // not shared by its owner
        dialog().findViewById(R.id.tv_confirm).performClick();
        awaitToast("二维码无效或已失效");

        // A code the server really issued for U1000003's family F30 is accepted; afterwards the
        // owner keeps level 0 and the joining user is added with level 2.
        scanToJoin(shareCode("U1000003", "F30"));
        assertEquals("确认加入家庭?", text(dialog().getWindow().getDecorView(), R.id.tv_content));
        dialog().findViewById(R.id.tv_confirm).performClick();
        awaitToast("加入成功");
        assertEquals("U1000003:0 U1000001:2", members("F30"));
    }

    @Test
    public void theOwnerRemovesAMemberAndAMemberLeavesAFamily() {
        UserByFamilyListActivity members = openMembers(0);
        // A long click on 张三's row asks for confirmation by name; afterwards F1 holds only the
        // owner U1000001 at level 0, and the members screen closes.
        AppFlow.row(list(members), 1).performLongClick();
        assertEquals("确定删除‘张三’家人吗?", text(dialog().getWindow().getDecorView(), R.id.tv_content));
        dialog().findViewById(R.id.tv_confirm).performClick();
        awaitToast("删除成功");
        assertEquals("U1000001:0", members("F1"));
        assertTrue(members.isFinishing());   // the current family changed

        // The second family is opened from the same Home; the user is a member there, so the
        // button reads 退出家庭 and the title action is hidden.
        UserByFamilyListActivity parents = openMembers(1);
        assertEquals("退出家庭", text(parents.getWindow().getDecorView(), R.id.tv_confirm));
        assertEquals(View.GONE, parents.findViewById(R.id.tv_title_record).getVisibility());
        AppFlow.row(list(parents), 0).performLongClick();   // the owner's row: no right to remove
        assertEquals("您非管理员，无权操作", text(dialog().getWindow().getDecorView(), R.id.tv_content));
        // Confirming the no-rights dialog sends nothing; F20 still has its owner and the user.
        dialog().findViewById(R.id.tv_confirm).performClick();
        AppFlow.settle();
        assertEquals("U1000002:0 U1000001:2", members("F20"));
        // Leaving removes the user from F20 on the server and closes the screen.
        AppFlow.click(parents, R.id.tv_confirm);
        assertEquals("是否退出该家庭", text(dialog().getWindow().getDecorView(), R.id.tv_content));
        dialog().findViewById(R.id.tv_confirm).performClick();
        awaitToast("退出成功");
        assertEquals("U1000002:0", members("F20"));
        assertTrue(parents.isFinishing());
    }

    @Test
    public void theOwnerDeletesTheFamily() {
        // On the owner's screen the title action deletes the family; after confirming, the screen
        // finishes with RESULT_OK and the server no longer has F1.
        UserByFamilyListActivity members = openMembers(0);
        AppFlow.click(members, R.id.tv_title_record);
        dialog().findViewById(R.id.tv_confirm).performClick();
        AppFlow.await(members::isFinishing);
        assertNull(family("F1"));
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
    }

    @Test
    public void theOwnerHandsTheFamilyToAnotherMember() {
        UserByFamilyListActivity members = openMembers(0);
        // The hand-over button is hidden on the member's row and opened from the owner's row.
        assertEquals(View.INVISIBLE, AppFlow.row(list(members), 1).findViewById(R.id.tv_change_family_owner).getVisibility());
        AppFlow.row(list(members), 0).findViewById(R.id.tv_change_family_owner).performClick();
        Dialog transfer = dialog();
        transfer.findViewById(R.id.tv_confirm).performClick();
        // Confirming without a choice only toasts and leaves the dialog open, so the same transfer
        // reference is reused below.
        assertEquals("请选择转让对象", ShadowToast.getTextOfLatestToast());
        RecyclerView choices = transfer.findViewById(R.id.rv);
        assertEquals(2, choices.getAdapter().getItemCount());
        // Row 1 of the two choices is picked. After the transfer the levels swap in server order:
        // U1000001 goes from 0 to 2 and U1000002 from 2 to 0.
        AppFlow.row(choices, 1).performClick();
        transfer.findViewById(R.id.tv_confirm).performClick();
        awaitToast("转让成功");
        assertEquals("U1000001:2 U1000002:0", members("F1"));
        // Rows keep their order, so the first row now reads 家人 and the second 管理员.
        AppFlow.await(() -> "家人".equals(text(AppFlow.row(list(members), 0), R.id.tv_relationship)));
        assertEquals("管理员", text(AppFlow.row(list(members), 1), R.id.tv_relationship));
    }

    @Test
    public void theFamilysGatewaysAreRenamedAndResetInBulk() {
        // Makes the user the owner (level 0) of F20 too and gives it G30, so a second owned family
        // has its own gateway that must stay apart from F1's.
        synchronized (StandIn.server.world) {   // the user also owns 爸妈家, which has a gateway of its own
            for (World.Member m : family("F20").members) m.level = m.userNo.equals("U1000001") ? 0 : 2;
            family("F20").gateways.add("G30");
        }
        UserByFamilyListActivity members = openMembers(0);
        AppFlow.click(members, R.id.tv_hom_and_gateway);
        // The gateway screen is built from the captured Intent through a controller, so the test
        // can pause it later.
        Intent intent = shadowOf(members).getNextStartedActivity();
        ActivityController<GateWayRoomActivity> controller = Robolectric.buildActivity(GateWayRoomActivity.class, intent).setup();
        GateWayRoomActivity room = controller.get();
        AppFlow.await(() -> list(room).getAdapter().getItemCount() == 2);
        assertEquals("网关数量  2个", text(room.getWindow().getDecorView(), R.id.tv_gateway_num));

        AppFlow.click(room, R.id.tv_title_record);   // 编辑
        // tv_operate_first with nothing ticked toasts; with G1 and G20 both ticked it toasts that
        // renaming takes one; after unticking row 0 only G20 is left.
        AppFlow.click(room, R.id.tv_operate_first);
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        AppFlow.row(list(room), 0).performClick();
        AppFlow.row(list(room), 1).performClick();
        AppFlow.click(room, R.id.tv_operate_first);
        assertEquals("修改姓名只能选择1个设备", ShadowToast.getTextOfLatestToast());
        AppFlow.row(list(room), 0).performClick();   // untick G1: G20 alone
        AppFlow.click(room, R.id.tv_operate_first);
        input("车库网关");
        // Row 1 (G20) shows the new name, and the server's gateway record matches.
        AppFlow.await(() -> "车库网关".equals(text(AppFlow.row(list(room), 1), R.id.tv_gateway_name)));
        synchronized (StandIn.server.world) {
            assertEquals("车库网关", StandIn.server.world.gateway("G20").name);
        }

        // Edit mode is entered again, and G1, the active gateway, is reset: the list drops to one
        // row, the saved gateway id becomes empty, and G1's devices and its place in F1 are gone.
        AppFlow.click(room, R.id.tv_title_record);
        AppFlow.row(list(room), 0).performClick();   // G1, the active gateway
        AppFlow.click(room, R.id.tv_operate_third);   // 恢复出厂设置
        AppFlow.await(() -> list(room).getAdapter().getItemCount() == 1);
        assertEquals("", UserSp.getInstance().getGatewayId());
        synchronized (StandIn.server.world) {
            assertTrue(StandIn.server.world.devicesOf("G1").isEmpty());
            assertFalse(family("F1").gateways.contains("G1"));
        }
        // Pausing the screen makes the app choose G20, the only gateway left, as active: it is
        // saved locally, the socket logs in for it once, and the server records it as F1's
        // gateway.
        controller.pause();   // leaving picks the first remaining gateway as the active one
        AppFlow.await(() -> "G20".equals(UserSp.getInstance().getGatewayId()));
        AppFlow.await(() -> StandIn.server.sockets().loggedIn("G20") == 1);
        assertEquals("G20", family("F1").gatewayId);

        // 爸妈家's gateway is deleted from that family's screen, while 我的家 stays current.
        UserByFamilyListActivity others = openMembers(1);
        // F20's gateway screen is opened from F20's own members screen, so deleting G30 there
        // leaves F1 as the current family.
        AppFlow.click(others, R.id.tv_hom_and_gateway);
        GateWayRoomActivity theirs = AppFlow.next(others, GateWayRoomActivity.class);
        AppFlow.await(() -> list(theirs).getAdapter().getItemCount() == 1);
        AppFlow.click(theirs, R.id.tv_title_record);
        AppFlow.row(list(theirs), 0).performClick();
        // tv_operate_second deletes the ticked gateway from that family on the server.
        AppFlow.click(theirs, R.id.tv_operate_second);
        awaitToast("删除成功");
        assertFalse(family("F20").gateways.contains("G30"));
    }

    @Test
    public void aSubAccountGetsAGatewayAssignedAndTakenAway() {
        UserByFamilyListActivity members = openMembers(0);   // the member's row opens the gateways assigned to them
        AppFlow.row(list(members), 1).performClick();
        SubAccountGatewayActivity sub = AppFlow.next(members, SubAccountGatewayActivity.class);
        AppFlow.settle();
        // The member starts with no assigned gateways, and the bottom bar stays hidden.
        assertEquals(0, list(sub).getAdapter().getItemCount());
        assertEquals(View.GONE, sub.findViewById(R.id.ll_bottom_operate).getVisibility());
        // tv_confirm opens the gateway list; tapping a gateway assigns it, so it leaves that list
        // (2 to 1) and appears in the member's list, and the server account holds [G1].
        AppFlow.click(sub, R.id.tv_confirm);
        GateWayInfoActivity gw = AppFlow.next(sub, GateWayInfoActivity.class);
        AppFlow.await(() -> list(gw).getAdapter().getItemCount() == 2);
        AppFlow.row(list(gw), 0).performClick();
        AppFlow.await(() -> list(gw).getAdapter().getItemCount() == 1);
        AppFlow.await(() -> list(sub).getAdapter().getItemCount() == 1);
        assertEquals("10001234", ((TextView) AppFlow.row(list(sub), 0).findViewById(R.id.tv_name)).getText().toString());
        synchronized (StandIn.server.world) {
            assertEquals("[G1]", StandIn.server.world.account("U1000002").gateways.toString());
        }
        // Long click and confirm take the gateway away: the member's list empties and the server
        // account has no gateways.
        AppFlow.row(list(sub), 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppFlow.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        AppFlow.await(() -> list(sub).getAdapter().getItemCount() == 0);
        synchronized (StandIn.server.world) {
            assertTrue(StandIn.server.world.account("U1000002").gateways.isEmpty());
        }
    }
}
