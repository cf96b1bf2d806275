// Plain stand-in for the Baidu ASR sample's MessageStatusRecogListener, written for this project.
// Turns each recognition event into a Message on the handler: what = the status below, obj = a log
// line (ActivityCommon.handleMsg appends obj to its log view). A final result has what = STATUS_FINISHED,
// arg2 = 1 and obj "识别结束，结果是”text”".
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

public class MessageStatusRecogListener implements IRecogListener {
    public static final int STATUS_NONE = 2;
    public static final int STATUS_READY = 3;
    public static final int STATUS_SPEAKING = 4;
    public static final int STATUS_RECOGNITION = 5;
    public static final int STATUS_FINISHED = 6;

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrReady() {
        send(STATUS_READY, 0, "引擎就绪，可以开始说话。");
    }

    @Override
    public void onAsrBegin() {
        send(STATUS_SPEAKING, 0, "检测到用户说话");
    }

    @Override
    public void onAsrEnd() {
        send(STATUS_RECOGNITION, 0, "检测到用户说话结束");
    }

    @Override
    public void onAsrPartialResult(String[] results) {
        send(STATUS_SPEAKING, 0, "临时识别结果：" + results[0]);
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        send(STATUS_FINISHED, 1, "识别结束，结果是”" + results[0] + "”");
    }

    @Override
    public void onAsrFinishError(int errorCode, String descMessage) {
        send(STATUS_FINISHED, 0, "识别错误，错误码：" + errorCode + "，" + descMessage);
    }

    @Override
    public void onAsrExit() {
        send(STATUS_NONE, 0, "识别引擎结束并空闲中");
    }

    private void send(int status, int finalResult, String text) {
        if (handler != null) {
            handler.obtainMessage(status, status, finalResult, text).sendToTarget();
        }
    }
}
