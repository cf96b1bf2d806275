/*
 * Feedback screen where the user types text, attaches files through a TackPicRecyclerView and
 * sends both as a multipart form. initEvent configures the picker, and onActivityResult hands
 * every returned result back to it so chosen files reach its list. A tap on commit, wired by the
 * view binder, runs onViewClicked: it reads the trimmed text and the picker's file list, builds
 * form parts and posts them through ApiClient. On success it shows a toast and closes the page.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.FeedbackBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.widget.TackPicRecyclerView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈页面
 */
public class SuggestionActivity extends BaseActivity {
    EditText mEditContent;
    TackPicRecyclerView mRv;
    TextView tvTitle;


    @Override
    public int setView() {
        return R.layout.activity_suggestion;
    }


    @Override
    public void initEvent() {
        super.initEvent();
        // Configures the picker with hasGetFile(true) and a limit of 6 before any picker result
        // can arrive in onActivityResult.
        mRv.hasGetFile(true);
        mRv.setLimit(6);
        tvTitle.setText("反馈建议");
    }


    public void onViewClicked() {
        String content = mEditContent.getText().toString().trim();
        List<File> lstFile = mRv.getLstFile();
        // The text was trimmed first, so input made only of spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入反馈内容");
            return;
        }
        FeedbackBody feedbackBody = new FeedbackBody();
        feedbackBody.setFiles(lstFile);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("userNo", UserSp.getInstance().getUserno());
        builder.addFormDataPart("feedback", content);
        // A null list means no attachments, so the form carries only userNo and feedback.
        // Otherwise each file becomes its own part under the repeated name "files" and keeps its
        // own file name.
        if (lstFile != null) {
            for (int i = 0; i < lstFile.size(); i++) {
                RequestBody requestBody = RequestBody
                        .create(MediaType.parse("multipart/form-data"), lstFile.get(i));
                builder.addFormDataPart("files", lstFile.get(i).getName(),
                        requestBody);
            }
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getApi().feedback(parts)
                .subscribe(new CommonObserver<BaseResp>(this, true) {

                    @Override
                    protected void onAccept(BaseResp baseResp) {
                        SuggestionActivity.this.showShortToast("提交成功");
                        SuggestionActivity.this.finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the picker without filtering on request code, so files chosen
        // in another screen can join getLstFile.
        mRv.setResult(requestCode, resultCode, data);

    }
}
