/*
 * Captures microphone audio as 8 kHz mono 16-bit PCM on a background thread and hands each chunk
 * of up to 1024 bytes (512 samples, 64 ms) to AudioRecordResult. startRecord and stopRecord are
 * synchronized and toggle a volatile flag the loop polls, so the thread ends after its current
 * read; failed setup also clears the flag so startRecord works again.
 */
package com.evbetra.smarthome.camera.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

/**
 * 对讲录音：8 kHz 单声道 16 位 PCM，在单独线程读取并回调每块数据
 */
public class CustomAudioRecorder {
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int FRAME_BYTES = 1024;

    private final AudioRecordResult mResult;
    private volatile boolean mRecording;
    private Thread mThread;

    public CustomAudioRecorder(AudioRecordResult result) {
        mResult = result;
    }

    public synchronized void startRecord() {
        // A second start while recording is ignored.
        if (mRecording) return;
        mRecording = true;
        mThread = new Thread(this::record, "CustomAudioRecorder");
        mThread.start();
    }

    public synchronized void stopRecord() {
        mRecording = false;
        if (mThread != null) {
            try {
                // Waits at most 500 ms, then drops the thread reference either way.
                mThread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    private void record() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING,
                    Math.max(minSize, FRAME_BYTES) * 2);
        } catch (RuntimeException e) {
            mRecording = false;
            return;
        }
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            mRecording = false;
            return;
        }
        byte[] buffer = new byte[FRAME_BYTES];
        try {
            recorder.startRecording();
            while (mRecording) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n > 0 && mResult != null) {
                    // Each chunk is copied to an array of exactly n bytes, so the read buffer can
                    // be reused; the callback runs on the recording thread.
                    mResult.AudioRecordData(Arrays.copyOf(buffer, n), n);
                }
            }
            recorder.stop();
        } catch (IllegalStateException e) {
            mRecording = false;
        } finally {
            recorder.release();
        }
    }

    public interface AudioRecordResult {
        void AudioRecordData(byte[] data, int length);
    }
}
