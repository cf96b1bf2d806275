/*
 * Covers the Mine tab and the pages it opens, against a StandIn server that is started and stopped
 * around each test. Each test logs in with AppFlow.loginToMain(), shows the tab with mine(), and
 * clicks views with the local tap(), which idles the main looper after each click. image() writes
 * a PNG into the app's files, and pick() answers the activity's pending GET_CONTENT request with
 * it. Results are checked in three places: toasts, the app's UserSp store, and the server's World,
 * read under its lock.
 */
package com.evbetra.smarthome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.AboutUsActivity;
import com.evbetra.smarthome.activity.MainActivity;
import com.evbetra.smarthome.activity.SuggestionActivity;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.pop.TackPicturePopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.cloud.World;

/** The Mine tab: avatar (A9), alarm push (A10), profile and counters (A11), customer service (A12), feedback (M4), about (M5). */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * The account for the phone the tests log in with; callers here read it under the World's
     * lock.
     */
    private static World.Account demo() {
        return StandIn.server.world.accountByPhone(AppFlow.PHONE);
    }

    /** Logs in and opens the Mine tab. */
    private static View mine(MainActivity main) {
        // Only switches the tab; the caller passes an activity that is already logged in.
        AppFlow.click(main, R.id.rtb_my);
        AppFlow.settle();
        // Takes the first MyFragment that is visible, so a hidden instance from an earlier visit
        // is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && f.isVisible()) return f.getView();
        }
        throw new AssertionError("Mine tab not shown");
    }

    /** A user's tap: ButterKnife's debounced listeners take the next tap only after the main looper ran. */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An image file as a picker returns it, by its file Uri. */
    private static Uri image(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A 400×300 red bitmap, written as a PNG. PNG is lossless, so the quality of 100 has no
        // effect, and the file is never empty.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Answers the activity's last picker request with the image, as the system does. */
    private static int pick(Activity activity, Uri image) {
        // Takes the pending request made for a result, and fails unless it is a GET_CONTENT
        // picker.
        ShadowActivity.IntentForResult req = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getAction());
        shadowOf(activity).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(image));
        // Idles 100 ms of looper time, so work posted with a short delay after the result also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Returns the request code, so callers can check which picker was asked for.
        return req.requestCode;
    }

    @Test
    public void a9TheAvatarPickedFromTheAlbumIsUploaded() throws Exception {
        MainActivity main = AppFlow.loginToMain();
        View mine = mine(main);
        tap(mine.findViewById(R.id.iv_head_img));
        // Tapping the avatar shows the activity's photo popup.
        assertTrue(main.mPwTackPic.isShowing());

        tap(main.mPwTackPic.getContentView().findViewById(R.id.tv_pick_album));
        // The album entry must ask for the image with REQUEST_ALBUM.
        assertEquals(TackPicturePopupWindow.REQUEST_ALBUM, pick(main, image("face.png")));
        AppFlow.await(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StandIn.server.world) {
            String icon = demo().icon;
            // The uploaded icon URL must match on the server's account and in local storage.
            assertEquals(icon, UserSp.getInstance().getUserIcon());
            assertTrue(icon, icon.startsWith("http://127.0.0.1:" + StandIn.server.httpPort() + "/images/icon/"));
            // Strips the scheme and host to get the path under which the server keeps the file's
            // bytes.
            assertTrue(StandIn.server.world.files.get(icon.replaceAll("^http://[^/]+/", "")).length > 0);
        }
    }

    @Test
    public void a10TheAlarmSwitchTurnsPushOffAndOn() {
        View mine = mine(AppFlow.loginToMain());
        View sw = mine.findViewById(R.id.cb_warn_switch);
        tap(sw);
        // Locally the flag is the string "0" or "1", while the account holds it as an int.
        AppFlow.await(() -> "0".equals(UserSp.getInstance().getIsPush()));
        synchronized (StandIn.server.world) {
            assertEquals(0, demo().isPush);
        }
        // Settling before the second tap lets the first request finish, so the two toggles do not
        // overlap.
        AppFlow.settle();
        tap(sw);
        AppFlow.await(() -> "1".equals(UserSp.getInstance().getIsPush()));
        synchronized (StandIn.server.world) {
            assertEquals(1, demo().isPush);
        }
    }

    @Test
    public void a11TheMineTabShowsTheProfileAndTheCountsOfTheWorld() {
        MainActivity main = AppFlow.loginToMain();
        View mine = mine(main);
        World w = StandIn.server.world;
        synchronized (w) {
            // Each line is compared with the World's own counts for family F1 and gateway G1.
            // startsWith leaves room for text after the number.
            assertTrue(text(mine, R.id.tv_name).contains(demo().name));
            assertTrue(text(mine, R.id.tv_name).contains(w.family("F1").groupName));
            assertTrue(text(mine, R.id.tv_intelligence).contains(w.scenesOf("G1").size() + "个场景"));
            assertTrue(text(mine, R.id.tv_intelligence).contains(w.groups.size() + "个多控"));
            assertTrue(text(mine, R.id.tv_gateway_num).startsWith(w.family("F1").gateways.size() + ""));
            assertTrue(text(mine, R.id.tv_room_num).startsWith(w.roomsOf("G1").size() + ""));
            assertTrue(text(mine, R.id.tv_family_num).startsWith(w.family("F1").members.size() + ""));
            assertTrue(text(mine, R.id.tv_device_num).startsWith(w.devicesOf("G1").size() + ""));
        }
        synchronized (w) {
            // With the name cleared on the server, the tab must show the fallback text once it
            // reloads.
            demo().name = "";
        }
        // Leaving for Home and coming back reloads the profile.
        AppFlow.click(main, R.id.rtb_home);
        View again = mine(main);
        AppFlow.await(() -> text(again, R.id.tv_name).startsWith("未设置名称"));
    }

    @Test
    public void a12CustomerServiceDialsTheNumberFromTheLoginAndWithoutOneSaysSo() {
        MainActivity main = AppFlow.loginToMain();
        View mine = mine(main);
        tap(mine.findViewById(R.id.tv_help));
        // Confirming the dialog starts a dial intent for the service number the server gave at
        // login.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + StandIn.server.world.serviceTel, dial.getDataString());

        synchronized (StandIn.server.world) {
            StandIn.server.world.serviceTel = "";
        }
        // The local user is cleared first so that the login runs again and picks up the empty
        // service number.
        UserSp.getInstance().clearUser();
        main = AppFlow.loginToMain();
        tap(mine(main).findViewById(R.id.tv_help));
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
        // Without a number, help only shows a toast and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void m4FeedbackGoesWithUpToSixImagesAndNotWithoutText() throws Exception {
        MainActivity main = AppFlow.loginToMain();
        tap(mine(main).findViewById(R.id.tv_suggestion));
        SuggestionActivity s = AppFlow.next(main, SuggestionActivity.class);
        AppFlow.click(s, R.id.tv_commit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = s.findViewById(R.id.rv);
        Uri image = image("shot.png");
        for (int i = 0; i < 6; i++) {
            // Each pass taps the last tile, which is the add tile while fewer than six images are
            // chosen, and answers its picker. After six images the add tile is gone, so the count
            // is six.
            tap(rv.getChildAt(rv.getChildCount() - 1));
            pick(s, image);
        }
        assertEquals("six images and no more \"+\"", 6, rv.getAdapter().getItemCount());

        ((EditText) s.findViewById(R.id.edit_content)).setText("门锁有时离线");
        AppFlow.click(s, R.id.tv_commit);
        // The activity finishing marks a successful send.
        AppFlow.await(s::isFinishing);
        synchronized (StandIn.server.world) {
            List<Map<String, Object>> sent = StandIn.server.world.feedbacks;
            assertEquals(1, sent.size());
            assertEquals("门锁有时离线", sent.get(0).get("feedback"));
            assertEquals(demo().userNo, sent.get(0).get("userNo"));
            // All six images go with the one feedback entry.
            assertEquals(6, ((List<?>) sent.get(0).get("files")).size());
        }
    }

    @Test
    public void m5AboutUsShowsTheVersion() throws Exception {
        MainActivity main = AppFlow.loginToMain();
        tap(mine(main).findViewById(R.id.tv_about_us));
        AboutUsActivity about = AppFlow.next(main, AboutUsActivity.class);
        // The expected label is built from the installed version name, so no version is
        // hard-coded.
        String name = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("版本号: V" + name, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertFalse(((TextView) about.findViewById(R.id.tv_disclaimer)).getText().toString().isEmpty());
    }
}
