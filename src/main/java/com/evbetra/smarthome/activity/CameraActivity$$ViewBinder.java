/*
 * Connects the camera screen's layout to CameraActivity. bind looks up each required view by
 * resource id, casts it into the matching activity field, and for most of them attaches a
 * debounced click listener. Every listener forwards to the single onViewClicked dispatcher, which
 * branches on the view id. unbind clears the same fields, so the pair must run in order: bind
 * after the content view is set, unbind when the screen is torn down.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

/**
 * The type bound lets bind and unbind write the package-private view fields of CameraActivity, or
 * of any subclass of it, without reflection.
 */
public  class CameraActivity$$ViewBinder<T extends com.evbetra.smarthome.activity.CameraActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind. It works through every binding in sequence and stops at the first missing
   * id, because findRequiredView throws for an absent view rather than returning null. The failure
   * message includes the quoted description string, such as "field 'btnSearch' and method
   * 'onViewClicked'", so a layout that drops an id fails at bind time, not later with a
   * NullPointerException in a click handler. source is the object views are searched in, usually
   * the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each castView call copies the found view
    // into its typed field before the next lookup overwrites it.
    View view;
    // The GL surface gets a field but no click listener here. CameraActivity gives it its own
    // touch listener for swipe gestures and rendering, and that listener consumes every touch.
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceViews'");
    target.surfaceViews = finder.castView(view, R.id.surfaceView, "field 'surfaceViews'");
    // The bt_set_preset view is stored under the field name btnSearch. The layout id and the field
    // name differ, so search the id when tracing a click back to its handler.
    view = finder.findRequiredView(source, R.id.bt_set_preset, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, R.id.bt_set_preset, "field 'btnSearch'");
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, and the library shares its enabled flag across all its instances. A fast double
    // tap, or two of these buttons pressed in the same frame, therefore reaches onViewClicked only
    // once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final and captured by the listener, so the listener keeps the activity
        // reachable for as long as the view holds it. onViewClicked tells the buttons apart by the
        // p0 argument's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_get_preset, "field 'btnFileVideo' and method 'onViewClicked'");
    target.btnFileVideo = finder.castView(view, R.id.bt_get_preset, "field 'btnFileVideo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_capture_id, "field 'btCaptureId' and method 'onViewClicked'");
    target.btCaptureId = finder.castView(view, R.id.bt_capture_id, "field 'btCaptureId'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every button in this block feeds the same dispatcher. Adding a new one means adding a case
    // for its id in onViewClicked, or the click is silently ignored because that switch has no
    // default.
    view = finder.findRequiredView(source, R.id.bt_wifi_id, "field 'btWifiId' and method 'onViewClicked'");
    target.btWifiId = finder.castView(view, R.id.bt_wifi_id, "field 'btWifiId'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ap_id, "field 'btApId' and method 'onViewClicked'");
    target.btApId = finder.castView(view, R.id.bt_ap_id, "field 'btApId'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is a CheckBox. A CompoundButton toggles its checked state before it calls its
    // click listener, so onViewClicked sees the new state: checked means start recording,
    // unchecked means stop.
    view = finder.findRequiredView(source, R.id.bt_record_id, "field 'cbRecordId' and method 'onViewClicked'");
    target.cbRecordId = finder.castView(view, R.id.bt_record_id, "field 'cbRecordId'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCreateDevice, "field 'btnCreateDevice' and method 'onViewClicked'");
    target.btnCreateDevice = finder.castView(view, R.id.btnCreateDevice, "field 'btnCreateDevice'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDeleteDevice, "field 'btnDeleteDevice' and method 'onViewClicked'");
    target.btnDeleteDevice = finder.castView(view, R.id.btnDeleteDevice, "field 'btnDeleteDevice'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_talk_id, "field 'btTalkId' and method 'onViewClicked'");
    target.btTalkId = finder.castView(view, R.id.bt_talk_id, "field 'btTalkId'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = finder.castView(view, R.id.btnLogout, "field 'btnLogout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_voice_id, "field 'btVoiceId' and method 'onViewClicked'");
    target.btVoiceId = finder.castView(view, R.id.bt_voice_id, "field 'btVoiceId'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnOpenStream, "field 'btnOpenStream' and method 'onViewClicked'");
    target.btnOpenStream = finder.castView(view, R.id.btnOpenStream, "field 'btnOpenStream'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCloseStream, "field 'btnCloseStream' and method 'onViewClicked'");
    target.btnCloseStream = finder.castView(view, R.id.btnCloseStream, "field 'btnCloseStream'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The resolution control is cast to TextView, not Button. onViewClicked uses this field as the
    // anchor for the resolution popup, and the popup callbacks write the selected label into it.
    view = finder.findRequiredView(source, R.id.bt_resolution_id, "field 'btResolutionId' and method 'onViewClicked'");
    target.btResolutionId = finder.castView(view, R.id.bt_resolution_id, "field 'btResolutionId'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnOpenSound, "field 'btnOpenSound' and method 'onViewClicked'");
    target.btnOpenSound = finder.castView(view, R.id.btnOpenSound, "field 'btnOpenSound'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCloseSound, "field 'btnCloseSound' and method 'onViewClicked'");
    target.btnCloseSound = finder.castView(view, R.id.btnCloseSound, "field 'btnCloseSound'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_infrared_id, "field 'btInfraredId' and method 'onViewClicked'");
    target.btInfraredId = finder.castView(view, R.id.bt_infrared_id, "field 'btInfraredId'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnGetParam, "field 'btnGetParam' and method 'onViewClicked'");
    target.btnGetParam = finder.castView(view, R.id.btnGetParam, "field 'btnGetParam'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetAlias, "field 'btnSetAlias' and method 'onViewClicked'");
    target.btnSetAlias = finder.castView(view, R.id.btnSetAlias, "field 'btnSetAlias'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four direction buttons also get touch listeners in CameraActivity. Those return false,
    // so the click still arrives here, but onViewClicked has no case for these ids and the click
    // does nothing. All movement is driven from the touch listener.
    view = finder.findRequiredView(source, R.id.bt_ptz_left, "field 'btPtzLeft' and method 'onViewClicked'");
    target.btPtzLeft = finder.castView(view, R.id.bt_ptz_left, "field 'btPtzLeft'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ptz_right, "field 'btPtzRight' and method 'onViewClicked'");
    target.btPtzRight = finder.castView(view, R.id.bt_ptz_right, "field 'btPtzRight'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ptz_up, "field 'btPtzUp' and method 'onViewClicked'");
    target.btPtzUp = finder.castView(view, R.id.bt_ptz_up, "field 'btPtzUp'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ptz_down, "field 'btPtzDown' and method 'onViewClicked'");
    target.btPtzDown = finder.castView(view, R.id.bt_ptz_down, "field 'btPtzDown'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv and iv1 are only assigned. The capture code in the activity writes the snapshot bitmap
    // and its cached copy into them.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv_gesture, "field 'ivGesture'");
    target.ivGesture = finder.castView(view, R.id.iv_gesture, "field 'ivGesture'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The title-record text doubles as a button. notConectCamera in the activity exempts this id,
    // so it opens the capture screen even when the camera is not connected.
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
    target.rlVideo = finder.castView(view, R.id.rl_video, "field 'rlVideo'");
    view = finder.findRequiredView(source, R.id.rl_direction, "field 'rlDirection'");
    target.rlDirection = finder.castView(view, R.id.rl_direction, "field 'rlDirection'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'onViewClicked'");
    target.ivFullScreen = finder.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tapping the state text re-runs the add-and-connect flow. This is how a user retries after
    // connectFailureTip has shown an error there.
    view = finder.findRequiredView(source, R.id.tv_camera_state, "field 'tvCameraState' and method 'onViewClicked'");
    target.tvCameraState = finder.castView(view, R.id.tv_camera_state, "field 'tvCameraState'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_camera_time, "field 'tvCameraTime'");
    target.tvCameraTime = finder.castView(view, R.id.tv_camera_time, "field 'tvCameraTime'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'llMsg'");
    target.llMsg = finder.castView(view, R.id.ll_msg, "field 'llMsg'");
    view = finder.findRequiredView(source, R.id.iv_delete_setting, "field 'ivDeleteSetting' and method 'onViewClicked'");
    target.ivDeleteSetting = finder.castView(view, R.id.iv_delete_setting, "field 'ivDeleteSetting'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These containers get fields but no listeners. changeScreen resizes rl and hides or shows
    // cardSetting and card when the orientation switches.
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.card_setting, "field 'cardSetting'");
    target.cardSetting = finder.castView(view, R.id.card_setting, "field 'cardSetting'");
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    // From here on, views are bound for clicks only, with no field. unbind therefore has nothing
    // to clear for them, and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.iv_move, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_setting, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_600c, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mirror_left, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mirror, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt1, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bt view asks the camera for its picture list, and the bt1 view above fetches a single
    // picture. Both go through onViewClicked.
    view = finder.findRequiredView(source, R.id.bt, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_clear, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only drops the activity's references to the views. Listeners already attached stay on the view
   * objects, so clearing these fields does not stop a late click from reaching onViewClicked while
   * the views still exist.
   */
  @Override public void unbind(T target) {
    target.surfaceViews = null;
    target.btnSearch = null;
    target.btnFileVideo = null;
    target.btCaptureId = null;
    target.btWifiId = null;
    target.btApId = null;
    target.cbRecordId = null;
    target.btnCreateDevice = null;
    target.btnDeleteDevice = null;
    target.btTalkId = null;
    target.btnLogin = null;
    target.btnLogout = null;
    target.btVoiceId = null;
    target.btnOpenStream = null;
    target.btnCloseStream = null;
    target.btResolutionId = null;
    target.btnOpenSound = null;
    target.btnCloseSound = null;
    target.btInfraredId = null;
    target.btnGetParam = null;
    target.btnSetAlias = null;
    target.btPtzLeft = null;
    target.btPtzRight = null;
    target.btPtzUp = null;
    target.btPtzDown = null;
    target.iv = null;
    target.iv1 = null;
    target.ivGesture = null;
    target.tvTitle = null;
    target.tvTitleRecord = null;
    target.rlVideo = null;
    target.rlDirection = null;
    target.ivBack = null;
    target.ivFullScreen = null;
    target.tvCameraState = null;
    target.tvCameraTime = null;
    target.tabLayout = null;
    target.vp = null;
    target.llMsg = null;
    target.ivDeleteSetting = null;
    target.rl = null;
    target.cardSetting = null;
    // Any activity code that runs after unbind, such as a posted runnable or a Handler message
    // touching these fields, must null-check them. CameraActivity's handler does this for iv.
    target.card = null;
  }
}
