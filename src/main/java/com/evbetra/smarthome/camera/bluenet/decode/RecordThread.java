/*
 * Buffers camera frames from caller threads and writes them on this thread's own looper, either
 * into an MP4 through Mp4v2Helper or appended raw to a file. Producers copy each frame into one of
 * five pooled buffers and move it from the clean queue to the dirty queue under mRecordLock. The
 * handler drains the dirty queue every 10 ms, hands each buffer back to the clean queue and
 * dispatches its frame. The drain loop starts when both run() has created the handler and
 * AddRecordFrame has opened the output, whichever of the two happens second, or through
 * initRecordFirstFrame. stopRecord quits the looper, closes the file and drops both queues.
 */
package com.evbetra.smarthome.camera.bluenet.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bluecam.libs.Mp4v2Helper;
import com.evbetra.smarthome.utils.LogHelper;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class RecordThread extends Thread {
    /**
     * Pool size; while all five buffers are waiting in the dirty queue, further frames are dropped
     * rather than queued.
     */
    private int PREVIEW_POOL_CAPACITY = 5;
    private Queue<PreviewBufferInfo> mRecordBuffers_clean;
    private Queue<PreviewBufferInfo> mRecordBuffers_dirty;
    private FileOutputStream output;
    private Object mRecordLock;
    private String filePath;
    /**
     * Each pooled buffer and the working buffer hold 307200 bytes; a frame longer than this makes
     * the producers' arraycopy throw IndexOutOfBoundsException.
     */
    private final int DECODE_UNI_SIZE = 640 * 480;
    /**
     * Working copy used only on the record thread, so a pooled buffer can go back to the clean
     * queue before its frame is written.
     */
    private byte[] mReceveBuf = new byte[DECODE_UNI_SIZE];
    private int nReceveSize = 0;
    private int nAVType = 0;
    private final int MSG_RECORD = 0;
    public int RecordType = 0;//0:mp4 encode    1:normal stream fd

    public RecordThread(String file, int type) {
        output = null;
        this.filePath = file;
        mRecordLock = new Object();
        initQueues();
        RecordType = type;
    }

    private void initQueues() {
        if (mRecordBuffers_clean == null)
            mRecordBuffers_clean = new LinkedList<PreviewBufferInfo>();
        if (mRecordBuffers_dirty == null)
            mRecordBuffers_dirty = new LinkedList<PreviewBufferInfo>();
        // The pool is filled once at construction; afterwards buffers are reused and never
        // reallocated.
        for (int i = 0; i < PREVIEW_POOL_CAPACITY; i++) {
            PreviewBufferInfo buff = new PreviewBufferInfo();
            buff.buffer = new byte[DECODE_UNI_SIZE];
            buff.size = 0;
            buff.timestamp = 0;
            mRecordBuffers_clean.add(buff);
        }
    }

    Handler recordHandler;
    @Override
    public void run() {
        // Must come before the Handler is created, because the Handler binds to the current
        // thread's looper.
        Looper.prepare();
        recordHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_RECORD) {
                    // The lock is held while frames are encoded or written, so producers block
                    // until the whole drain finishes.
                    synchronized (mRecordLock) {
                        if (mRecordBuffers_dirty != null && mRecordBuffers_clean != null) {
                            Iterator<PreviewBufferInfo> iterator = mRecordBuffers_dirty.iterator();
                            while (iterator.hasNext()) {
                                PreviewBufferInfo buffers = iterator.next();
                                byte[] decodeBuf = (byte[]) buffers.buffer;
                                nReceveSize = buffers.size;
                                nAVType = buffers.type;
                                System.arraycopy(decodeBuf, 0, mReceveBuf, 0, nReceveSize);

                                // Removing through the iterator drops the element without a
                                // ConcurrentModificationException during iteration.
                                iterator.remove();
                                mRecordBuffers_clean.add(buffers);
                                if (nReceveSize > 0) {
                                    try {
                                        if (RecordType == 0) {
                                            // The whole frame is encoded only on a 0 result. A -1
                                            // result (checkMp4 not positive) drops the frame, and
                                            // 1 means findSpsPssIDR already wrote the frame's
                                            // pieces.
                                            if (findSpsPssIDR(mReceveBuf, nReceveSize) == 0) {
                                                // type 6 marks an audio frame
                                                if (nAVType == 6) {
                                                    AACEncoder.getInstance().outAudioBuffer();
                                                } else{
                                                    try {
                                                        Mp4v2Helper.mp4VEncode(mReceveBuf, nReceveSize);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        } else {
                                            // Raw mode appends the bytes exactly as received, with
                                            // no NAL parsing and no type check.
                                            output.write(mReceveBuf, 0, nReceveSize);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // The handler reposts itself. Once stopRecord has set recordHandler to null,
                    // no new message is sent.
                    if (recordHandler != null)
                        recordHandler.sendEmptyMessageDelayed(MSG_RECORD, 10);
                }
            }
        };
        synchronized (mRecordLock) {
            // A frame added before the handler existed opened the output without starting the loop.
            if (output != null && !recordHandler.hasMessages(MSG_RECORD))
                recordHandler.sendEmptyMessageDelayed(MSG_RECORD, 10);
        }
        // Blocks until releaseRecodeThread quits this looper.
        Looper.loop();
    }

    /**
     * Opens the file in append mode on the first frame and starts the drain loop if the handler
     * already exists. When no clean buffer is left, the frame is dropped without notice. The type
     * field is not set here, so the buffer keeps whatever type it last held, which is 0 for a
     * fresh buffer.
     */
    public void AddRecordFrame(byte[] frame, int length) throws InterruptedException {
        synchronized (mRecordLock) {
            if (null == output) {
                try {
                    output = new FileOutputStream(filePath, true);
                    if (recordHandler != null)
                        recordHandler.sendEmptyMessageDelayed(MSG_RECORD, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PreviewBufferInfo buffers = mRecordBuffers_clean.poll();
            if (null != buffers) {
                System.arraycopy(frame, 0, buffers.buffer, 0, length);
                buffers.size = length;
                buffers.timestamp = 0;
                mRecordBuffers_dirty.add(buffers);
            }
        }
    }

    /**
     * Queues a frame together with its type, which the handler reads as 6 for audio. It neither
     * opens the output nor starts the loop, so draining must already have been started by
     * AddRecordFrame, run() or initRecordFirstFrame.
     */
    public void LocalRecordAVideo(byte[] frame, int length, int type) {
        synchronized (mRecordLock) {
            PreviewBufferInfo buffers = mRecordBuffers_clean.poll();
            if (null != buffers) {
                System.arraycopy(frame, 0, buffers.buffer, 0, length);
                buffers.size = length;
                buffers.timestamp = 0;
                buffers.type = type;
                mRecordBuffers_dirty.add(buffers);
            }
        }
    }

    private boolean checkFrameHead(byte[] frame, int length) {
        int ret = AvcUtils.findHead(mReceveBuf, 0, length);
        return ret >= 0;
    }

    /**
     * Runs on the caller's thread. When checkMp4 is positive and findMp4VideoTrack is negative,
     * findSpsPssIDR writes the frame's pieces directly, and the drain loop is then kicked after 1
     * ms. An UnsupportedOperationException from that parse reaches the caller.
     */
    public void initRecordFirstFrame(byte[] frame, int length) {
        if (Mp4v2Helper.checkMp4() > 0 && Mp4v2Helper.findMp4VideoTrack() < 0) {
            if (findSpsPssIDR(frame, length) >= 0) {
                if (recordHandler != null)
                    recordHandler.sendEmptyMessageDelayed(MSG_RECORD, 1);
                else {
                    LogHelper.print("------------initRecordFirstFrame-------recordHandler = null");
                }
            }
        }
    }

    // Splits a key frame into SPS+PPS, the following NAL and, if it is an IDR, the rest; returns 1 when the IDR was written
    public int findSpsPssIDR(byte[] frame, int length) {
        // Returns -1 without parsing when checkMp4 is not positive and 1 once an IDR tail is
        // written. Otherwise it returns 0, which includes frames that do not start with an SPS.
        int ret = 0;

        if (Mp4v2Helper.checkMp4() <= 0) return -1;
        int nalPositionStart = 0;
        int nalPositionEnd = 0;
        int remainSize = 0;

        ByteBuffer buf = ByteBuffer.wrap(frame, 0, length);
        if (true == AvcUtils.goToPrefix(buf)) {
            int nalType = AvcUtils.getNalType(buf);

            // 7: SPS
            if (7 == nalType) {
                // Five bytes back from the position left after reading the type is where the SPS
                // prefix begins.
                nalPositionStart = buf.position() - 4 - 1;
                if (true == AvcUtils.goToPrefix(buf)) {
                    int pssType = AvcUtils.getNalType(buf);
                    // 8: PPS
                    if (8 == pssType) {
                        nalPositionEnd = buf.position() - 4 - 1;

                        // The first slice runs from the SPS prefix up to the PPS prefix. For
                        // example, prefixes at 0, 14 and 22 in a 1000-byte frame give 14 bytes
                        // here, 8 for the second slice and 978 for the IDR slice.
                        int sartPlus = nalPositionEnd - nalPositionStart;
                        byte[] spsPps = new byte[sartPlus];
                        int lastPosition = buf.position();
                        buf.position(nalPositionStart);
                        buf.get(spsPps, 0, sartPlus);
                        buf.position(lastPosition);
                        Mp4v2Helper.mp4VEncode(spsPps, sartPlus);

                        int idrStart = 0;
                        int idrLength = 0;
                        if (true == AvcUtils.goToPrefix(buf)) {
                            nalType = AvcUtils.getNalType(buf);
                            idrStart = buf.position() - 4 - 1;
                            remainSize = idrStart - nalPositionEnd;
                        } else {
                            // With no third prefix, the second slice ends wherever goToPrefix left
                            // the buffer. nalType is still 7 in that case, so no IDR slice is
                            // written.
                            remainSize = buf.position() - nalPositionEnd;
                        }
                        if (remainSize > 0) {
                            byte[] temp = new byte[remainSize];
                            lastPosition = buf.position();
                            buf.position(nalPositionEnd);
                            buf.get(temp, 0, remainSize);
                            buf.position(lastPosition);
                            Mp4v2Helper.mp4VEncode(temp, remainSize);
                            // 5: IDR slice
                            if (5 == nalType) {
                                // The IDR slice takes everything from its prefix to the end of the
                                // frame.
                                idrLength = length - idrStart;
                                if (idrLength > 0) {
                                    temp = new byte[idrLength];
                                    lastPosition = buf.position();
                                    buf.position(idrStart);
                                    buf.get(temp, 0, idrLength);
                                    buf.position(lastPosition);
                                    Mp4v2Helper.mp4VEncode(temp, idrLength);
                                    ret = 1;
                                }
                            }
                        }
                    }
                } else {
                    // Reached when no prefix follows the SPS; in the handler, the catch around
                    // this call skips the frame.
                    throw new UnsupportedOperationException("SPS is not followed by PPS, nal type :" + nalType);
                }
            }
        }
        return ret;
    }

    private void releaseQueue() {
        if (mRecordBuffers_clean != null) {
            mRecordBuffers_clean.clear();
            mRecordBuffers_clean = null;
        }
        if (mRecordBuffers_dirty != null) {
            mRecordBuffers_dirty.clear();
            mRecordBuffers_dirty = null;
        }
    }

    private void releaseRecodeThread() {
        if (recordHandler != null) {
            // Quitting the looper lets run() return. Setting the handler to null stops it from
            // rescheduling itself.
            recordHandler.getLooper().quit();
            recordHandler = null;
        }
    }

    private void releaseFileStream() {
        if (output != null) {
            try {
                output.close();
                output = null;
            } catch (Exception e) {
                e.printStackTrace();
                output = null;
            }
        }
    }

    public void stopRecord() {
        // Runs under the lock, so a drain already in progress finishes before the looper quits and
        // the stream and queues are released.
        synchronized (mRecordLock) {
            releaseRecodeThread();
            releaseFileStream();
            releaseQueue();
        }
    }

    /**
     * One pooled slot: buffer has a fixed size, size counts the valid bytes, the handler reads
     * type, and timestamp is always set to 0.
     */
    private class PreviewBufferInfo {
        public byte[] buffer;
        public int size;
        public long timestamp;
        public int type;
    }
}
