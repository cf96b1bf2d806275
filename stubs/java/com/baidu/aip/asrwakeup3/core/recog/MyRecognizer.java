// Plain stand-in for the Baidu ASR sample's MyRecognizer (speech recognizer), written for this project.
// There is no speech engine: after start(), text handed to MyRecognizer.feedText(text) is delivered to the
// listener as one utterance (begin, partial, end, final result [text], exit), on the main thread.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.util.Map;

public class MyRecognizer {
    public static final int ERROR_NO_MATCH = 7;

    // the recognizer between start() and the end of its utterance
    private static MyRecognizer listening;

    private IRecogListener listener;
    private boolean released;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
    }

    public void setEventListener(IRecogListener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        if (released) {
            return;
        }
        synchronized (MyRecognizer.class) {
            listening = this;
        }
        if (listener != null) {
            listener.onAsrReady();
        }
    }

    /**
     * Ends listening; with no text fed yet this reports a no-match error.
     */
    public void stop() {
        if (finish() && listener != null) {
            listener.onAsrEnd();
            listener.onAsrFinishError(ERROR_NO_MATCH, "没有识别结果");
            listener.onAsrExit();
        }
    }

    public void cancel() {
        if (finish() && listener != null) {
            listener.onAsrExit();
        }
    }

    public void release() {
        cancel();
        released = true;
    }

    /**
     * Delivers text as the final result of the recognizer that is listening. Returns false when
     * none is (before start(), or after the utterance ended, stop, cancel or release).
     */
    public static boolean feedText(final String text) {
        final MyRecognizer recognizer;
        synchronized (MyRecognizer.class) {
            recognizer = listening;
        }
        if (recognizer == null) {
            return false;
        }
        Runnable deliver = () -> {
            if (!recognizer.finish() || recognizer.listener == null) {
                return;
            }
            String[] results = {text};
            recognizer.listener.onAsrBegin();
            recognizer.listener.onAsrPartialResult(results);
            recognizer.listener.onAsrEnd();
            recognizer.listener.onAsrFinalResult(results);
            recognizer.listener.onAsrExit();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
        return true;
    }

    private boolean finish() {
        synchronized (MyRecognizer.class) {
            if (listening != this) {
                return false;
            }
            listening = null;
            return true;
        }
    }
}
