// Plain stand-in for the Baidu ASR sample's ChainRecogListener, written for this project.
// Forwards every recognition event to all added listeners, in the order they were added.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Because the list is copy-on-write, a listener added while an event is being forwarded does not
 * get that event, only later ones.
 */
public class ChainRecogListener implements IRecogListener {
    private final List<IRecogListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(IRecogListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onAsrReady() {
        for (IRecogListener l : listeners) l.onAsrReady();
    }

    @Override
    public void onAsrBegin() {
        for (IRecogListener l : listeners) l.onAsrBegin();
    }

    @Override
    public void onAsrEnd() {
        for (IRecogListener l : listeners) l.onAsrEnd();
    }

    @Override
    public void onAsrPartialResult(String[] results) {
        for (IRecogListener l : listeners) l.onAsrPartialResult(results);
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        for (IRecogListener l : listeners) l.onAsrFinalResult(results);
    }

    @Override
    public void onAsrFinishError(int errorCode, String descMessage) {
        for (IRecogListener l : listeners) l.onAsrFinishError(errorCode, descMessage);
    }

    @Override
    public void onAsrExit() {
        for (IRecogListener l : listeners) l.onAsrExit();
    }
}
