/*
 * Lets the user type a text and then either hands it back through the event bus or sends it to a
 * device to be spoken, depending on the control type in the starting intent. initEvent reads that
 * type and the device id once. onViewClicked, which the commit view triggers, branches on them.
 */
package com.evbetra.smarthome.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.PlayViceBody;
import com.evbetra.smarthome.http.helper.CommonObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayTextActivity extends BaseActivity {
    TextView tvTitle;
    EditText editContent;
    TextView tvCommit;
    /**
     * Control type from the intent. 0 selects the hand-back mode, and 0 is also the default when
     * the extra is missing.
     */
    private int tab;
    private String uuid;

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText("小南播报");
        tab = getIntent().getIntExtra("control_type", 0);
        uuid = getIntent().getStringExtra("device_uuid");
        if (tab == 0) {
            tvCommit.setText("保存");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int setView() {
        return R.layout.activity_music_play_text;
    }

    public void onViewClicked() {
        // Empty input stops here with a toast, so neither branch ever sends blank text.
        if (getEditTextStr(editContent).isEmpty()) {
            showToast("请编辑你想要播报的文本");
            return;
        }
        if (tab == 0) {
            // The same text fills both text slots of the event. The screen closes right after,
            // with no network call.
            EventBus.getDefault().post(new BaseEventBean(1051, 1033, getEditTextStr(editContent), getEditTextStr(editContent)));
            finish();
            return;
        }

        PlayViceBody playViceBody = new PlayViceBody();
        playViceBody.setType("txt");
        playViceBody.setUuid(uuid);
        playViceBody.setVoiceTxt(getEditTextStr(editContent));
        // Posts the body as JSON. The screen stays open and shows the server's message on success.
        ApiClient.getApi().playVoice(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(playViceBody))).subscribe(new CommonObserver<CodeEntity>(this, true) {
            @Override
            protected void onAccept(CodeEntity codeEntity) {
                showShortToast(codeEntity.message);
            }
        });
    }
}
