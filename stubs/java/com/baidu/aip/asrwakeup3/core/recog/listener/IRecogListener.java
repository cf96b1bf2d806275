// Plain stand-in for the Baidu ASR sample's recognition listener interface, written for this project.
// Every event has an empty default, so a listener overrides only what it needs.
package com.baidu.aip.asrwakeup3.core.recog.listener;

public interface IRecogListener {
    default void onAsrReady() {
    }

    default void onAsrBegin() {
    }

    default void onAsrEnd() {
    }

    default void onAsrPartialResult(String[] results) {
    }

    default void onAsrFinalResult(String[] results) {
    }

    default void onAsrFinishError(int errorCode, String descMessage) {
    }

    default void onAsrExit() {
    }
}
