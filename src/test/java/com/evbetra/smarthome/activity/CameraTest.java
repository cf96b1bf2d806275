package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.bean.FileBean;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.camera.bluenet.camManager.Camera;
import com.evbetra.smarthome.camera.bluenet.camManager.CameraManager;
import com.evbetra.smarthome.camera.bluenet.camManager.db.CameraDao;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.DiskCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.cloud.World;

/** Cameras (J1-J7) on the bluecam SDK stand-in (one camera, online after login, no video) and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private static final String ID = "HOW-177816-BSNLL";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is reported as mounted so that storage-state checks in the app find
        // media present and files can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The host has no media decoder: the shutter sound gets a length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        StandIn.stop();
        // As a new process starts: no camera in the manager, no cache folder chosen (the screen's onDestroy does the same).
        CameraManager.getDeviceManager(RuntimeEnvironment.getApplication()).clear();
        Store.BITMAP_CACHE_DIR = "empty";
    }

    /** The camera screen, logged in to the camera (the SDK stand-in answers online). */
    private static CameraActivity online(CameraActivity cam) {
        AppFlow.await(() -> cam.getCamera() != null && cam.getCamera().getStatus() == 1
                && cam.findViewById(R.id.tv_camera_state).getVisibility() == View.GONE);
        return cam;
    }

    private static CameraActivity openCamera() {
        // Opens the screen directly with the camera_id extra, skipping the main screen; setup()
        // runs it through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("camera_id", ID);
        return online(Robolectric.buildActivity(CameraActivity.class, intent).setup().get());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends one MotionEvent whose down time and event time are both now, with no meta state, then
     * runs the main looper so the handlers it posts are run.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row at position in a list that a dialog or screen shows. */
    private static void clickRow(RecyclerView rv, int position) {
        // A list in a dialog gets no real layout pass under Robolectric, so it is measured and
        // laid out at 1080x1920; without this the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addACameraAndWatchIt() {
        MainActivity main = AppFlow.loginToMain();
        AppFlow.click(main, R.id.iv_title_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BindingGatewayActivity add = AppFlow.next(main, BindingGatewayActivity.class);
        ((EditText) add.findViewById(R.id.et_cam_id)).setText(ID);
        ((EditText) add.findViewById(R.id.et_bindId)).setText("admin");
        AppFlow.click(add, R.id.bt_bin);
        assertEquals("请输入摄像头密码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_password)).setText("admin");
        AppFlow.click(add, R.id.bt_bin);
        AppFlow.await(add::isFinishing);
        assertEquals("添加摄像头成功", ShadowToast.getTextOfLatestToast());
        synchronized (StandIn.server.world) {
            // The server has the camera stored with its camera device type under the family's
            // gateway G1.
            World.Device d = StandIn.server.world.device(ID);
            assertEquals("0x90009", d.deviceType);
            assertEquals("G1", d.gatewayId);
        }

        // A successful add opens the camera screen, and the id is also saved in the local
        // CameraDao.
        CameraActivity cam = online(AppFlow.next(add, CameraActivity.class));
        assertTrue(CameraDao.getInstance(cam).isExist(ID));
        assertEquals("普清", text(cam, R.id.bt_resolution_id));
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDisconnectedCameraBlocksActionsUntilRetried() {
        CameraActivity cam = openCamera();
        Camera camera = cam.getCamera();
        // The SDK reports the camera disconnected.
        CameraManager.getDeviceManager(cam).SDKEventCallBack((int) camera.getCamHandler(), 2);
        AppFlow.await(() -> "断开".equals(text(cam, R.id.tv_camera_state)));
        assertEquals(View.VISIBLE, cam.findViewById(R.id.tv_camera_state).getVisibility());
        AppFlow.click(cam, R.id.bt_capture_id);
        assertEquals("请先连接摄像头", ShadowToast.getTextOfLatestToast());
        AppFlow.click(cam, R.id.bt_set_preset);
        assertEquals("请先连接摄像头", ShadowToast.getTextOfLatestToast());

        // Tapping the state label reconnects, and online() waits for status 1 and the hidden label
        // again.
        AppFlow.click(cam, R.id.tv_camera_state);
        online(cam);
    }

    @Test
    public void panTiltAndNamedPresetsPerCamera() {
        CameraActivity cam = openCamera();
        // The camera starts with 16 presets; the name set on row 2 is stored under this camera's
        // id only, and another id has no preset list at all.
        assertEquals(16, UserSp.getInstance().getPreset(ID).size());
        AppFlow.click(cam, R.id.bt_set_preset);
        Dialog presets = ShadowDialog.getLatestDialog();
        assertTrue(presets.isShowing());
        clickRow(presets.findViewById(R.id.rv), 2);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_input)).setText("门口");
        name.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("门口", UserSp.getInstance().getPreset(ID).get(2).getName());
        assertNull(UserSp.getInstance().getPreset("OTHER-000001-XXXXX"));

        // The recall dialog shows the stored name at the same position it was set at.
        AppFlow.click(cam, R.id.bt_get_preset);
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        clickRow(rv, 2);
        assertEquals("门口", ((TextView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content)).getText().toString());

        // A swipe on the picture pans for a second and shows its arrow meanwhile.
        View surface = cam.findViewById(R.id.surfaceView);
        // A 200 px horizontal drag from down through move to up counts as a pan gesture.
        touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
        touch(surface, MotionEvent.ACTION_MOVE, 300, 110);
        touch(surface, MotionEvent.ACTION_UP, 300, 110);
        assertEquals(View.VISIBLE, cam.findViewById(R.id.iv_gesture).getVisibility());
        AppFlow.await(() -> cam.findViewById(R.id.iv_gesture).getVisibility() == View.GONE);
    }

    @Test
    public void snapshotRecordSoundResolutionMirrorAndFullScreen() {
        CameraActivity cam = openCamera();
        AppFlow.click(cam, R.id.bt_capture_id);
        File dir = new File(Store.BITMAP_CACHE_DIR);
        // The host has no H.264 decoder: decoded frames (NV21, 320x180) go to the camera as the decoder hands them on;
        // the picture stream reaches the screen's renderer once it opens (about 5 s after the screen).
        byte[] frame = new byte[320 * 180 * 3 / 2];
        // One frame is written on each check, so frames keep arriving until the renderer has
        // opened and the capture lands; the wait ends once the folder holds exactly one .jpg.
        AppFlow.await(() -> {
            cam.getCamera().writeYuvData(frame, null, 320, 180);
            return dir.list((d, n) -> n.endsWith(".jpg")).length == 1;
        });
        // The capture also chose the cache folder, which is named after the camera id, and the new
        // photo shows as a thumbnail.
        assertTrue(Store.BITMAP_CACHE_DIR.endsWith(ID));
        assertNotNull(((ImageView) cam.findViewById(R.id.iv)).getDrawable());

        // Recording is a toggle: the elapsed-time label shows while recording and hides when it
        // stops.
        AppFlow.click(cam, R.id.bt_record_id);
        assertEquals(View.VISIBLE, cam.findViewById(R.id.tv_camera_time).getVisibility());
        AppFlow.click(cam, R.id.bt_record_id);
        assertEquals(View.GONE, cam.findViewById(R.id.tv_camera_time).getVisibility());

        AppFlow.click(cam, R.id.bt_voice_id);
        assertTrue(cam.isPlayAudio);
        AppFlow.click(cam, R.id.bt_voice_id);
        assertFalse(cam.isPlayAudio);
        AppFlow.click(cam, R.id.bt_talk_id);
        // While talk is held down, playback is off; releasing it turns playback back on.
        touch(cam.findViewById(R.id.bt_talk_id), MotionEvent.ACTION_DOWN, 5, 5);
        assertFalse(cam.isPlayAudio);
        touch(cam.findViewById(R.id.bt_talk_id), MotionEvent.ACTION_UP, 5, 5);
        assertTrue(cam.isPlayAudio);

        AppFlow.click(cam, R.id.bt_resolution_id);
        // The resolution button opens a popup whose tv_pw_add item switches the label to the
        // high-definition text.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pw_add).performClick();
        assertEquals("高清", text(cam, R.id.bt_resolution_id));

        AppFlow.click(cam, R.id.iv_mirror_left);
        AppFlow.click(cam, R.id.iv_mirror);
        assertTrue(cam.m_bLeftRightMirror && cam.m_bUpDownMirror);

        // Full screen asks for landscape, shows the back icon and hides the control card; back
        // asks for portrait and shows the card again.
        AppFlow.click(cam, R.id.iv_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, cam.getRequestedOrientation());
        assertEquals(View.VISIBLE, cam.findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.GONE, cam.findViewById(R.id.card).getVisibility());
        AppFlow.click(cam, R.id.iv_back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, cam.getRequestedOrientation());
        assertEquals(View.VISIBLE, cam.findViewById(R.id.card).getVisibility());
    }

    @Test
    public void browsePhotosAndVideosAndDeleteLocalOnes() throws Exception {
        CameraActivity cam = openCamera();
        // Sets the cache folder for this camera so the photo and empty video written next are
        // listed as local media.
        DiskCache.getDiskCache(cam).initDiskCache(cam, ID);
        File photo = new File(Store.BITMAP_CACHE_DIR, "20240101120000.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        File video = new File(Store.BITMAP_CACHE_DIR, "20240101_120000.mp4");
        assertTrue(video.createNewFile());

        AppFlow.click(cam, R.id.tv_title_record);
        CaptureActivity capture = AppFlow.next(cam, CaptureActivity.class);
        RecyclerView rv = capture.findViewById(R.id.rv);
        // The two local files, then the photo on the camera's card.
        AppFlow.await(() -> rv.getAdapter().getItemCount() == 3);
        clickRow(rv, 2);
        // Robolectric records the started intent but does not launch it, so the photo viewer is
        // built from that intent here.
        ActivityController<PhotoViewActivity> view = Robolectric.buildActivity(PhotoViewActivity.class,
                shadowOf(capture).getNextStartedActivity()).setup();
        ViewPager vp = view.get().findViewById(R.id.vp);
        assertEquals(3, vp.getAdapter().getCount());
        // The pager holds all three items and opens on the one that was tapped, position 2.
        assertEquals(2, vp.getCurrentItem());
        // Turning the phone recreates the screen with the same photos.
        assertEquals(3, ((ViewPager) view.recreate().get().findViewById(R.id.vp)).getAdapter().getCount());

        rv.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // Deleting the card photo is refused with a toast, and it stays in the list.
        assertEquals("不支持删除tf卡的图片", ShadowToast.getTextOfLatestToast());
        for (File f : new File[]{photo, video}) {
            // Rows are looked up by file URL, since the order of the two local files is not fixed
            // by this test; each deletion is confirmed in its dialog and removes the file.
            rv.findViewHolderForAdapterPosition(indexOf(rv, f.getName())).itemView.performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(f.getName(), f.exists());
        }
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /**
     * Finds the adapter position whose FileBean URL equals url; if none does, it throws an
     * AssertionError carrying the URL so the failure names the missing file.
     */
    private static int indexOf(RecyclerView rv, String url) {
        @SuppressWarnings("unchecked")
        List<FileBean> data = ((BaseQuickAdapter<FileBean, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (url.equals(data.get(i).getUrl())) return i;
        throw new AssertionError(url);
    }

    @Test
    public void pushLogIsMarkedReadAndSettingsOpen() {
        AppFlow.loginToMain();
        CameraActivity cam = openCamera();
        // The push log list sits inside the view pager; the test waits until the adapter is set
        // and at least two entries have loaded.
        RecyclerView rv = cam.findViewById(R.id.vp).findViewById(R.id.rv_rv);
        AppFlow.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        clickRow(rv, 0);
        // Opening the first entry must set isReader to 1 on the server's first push; the world is
        // read under its lock.
        AppFlow.await(() -> {
            synchronized (StandIn.server.world) {
                return StandIn.server.world.pushes.get(0).isReader == 1;
            }
        });

        AppFlow.click(cam, R.id.bt_setting);
        assertNotNull(AppFlow.next(cam, CameraSettingActivity.class));
    }
}
