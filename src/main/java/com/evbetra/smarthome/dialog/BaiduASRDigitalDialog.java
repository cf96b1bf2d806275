/*
 * Runs one speech recognition with a recognizer and parameters handed over through static setInput
 * before launch. Events pass through a chain to the owner's listener and then to this activity,
 * which shows listening, recognizing or error text, stores the final candidates as its result and
 * finishes on exit. On destroy the owner's listener is restored and recognition cancelled.
 */
package com.evbetra.smarthome.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.evbetra.smarthome.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Recognition dialog. Runs one recognition with the input from setInput, then finishes with
 * RESULT_OK and the candidates under "results", or RESULT_CANCELED. "Done" ends listening; text
 * typed in the box is handed to the recognizer as the utterance.
 */
public class BaiduASRDigitalDialog extends Activity implements IRecogListener, View.OnClickListener {
    /**
     * Static, so it must be set before the activity starts; nothing here clears it, so a later
     * launch reuses it.
     */
    private static DigitalDialogInput input;

    private MyRecognizer recognizer;
    private ChainRecogListener ownerListener;
    private TextView tvStatus;
    private EditText etText;

    public static void setInput(DigitalDialogInput digitalDialogInput) {
        input = digitalDialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_baidu_asr);
        setFinishOnTouchOutside(false);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        etText = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Canceled stays the result unless a final result arrives first.
        setResult(RESULT_CANCELED);
        if (input == null) {
            finish();
            return;
        }
        recognizer = input.getMyRecognizer();
        ownerListener = input.getListener();
        ChainRecogListener chain = new ChainRecogListener();
        chain.addListener(ownerListener);
        // Owner first, then this screen, so the owner sees each event before the UI reacts.
        chain.addListener(this);
        recognizer.setEventListener(chain);
        recognizer.start(input.getStartParams());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            finish();
            return;
        }
        String text = etText.getText().toString().trim();
        // Non-empty text goes to feedText; if the box is empty or feedText returns false,
        // listening is stopped instead.
        if (text.isEmpty() || !MyRecognizer.feedText(text)) {
            recognizer.stop();
        }
    }

    @Override
    public void onAsrReady() {
        tvStatus.setText(R.string.ui_asr_listening);
    }

    @Override
    public void onAsrEnd() {
        tvStatus.setText(R.string.ui_asr_recognizing);
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        // Only records the result; the activity finishes later in onAsrExit, and a later final
        // result replaces this one.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("results", new ArrayList<>(Arrays.asList(results))));
    }

    @Override
    public void onAsrFinishError(int errorCode, String descMessage) {
        tvStatus.setText(descMessage);
    }

    @Override
    public void onAsrExit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (recognizer != null) {
            // Restoring the owner's listener before cancel keeps further events from reaching this
            // destroyed activity.
            recognizer.setEventListener(ownerListener);
            recognizer.cancel();
        }
        super.onDestroy();
    }
}
