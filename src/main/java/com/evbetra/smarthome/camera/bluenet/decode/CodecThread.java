/*
 * Splits a stream of H.264 bytes into frames, decodes them on this thread's own Looper, and passes
 * the decoded YUV to an OnRenderListener. The producer calls writeDate, which appends chunks to
 * mReceveBuf, cuts out the data between successive heads and gives each piece to AddFrame, pacing
 * itself to about 15 frames per second. AddFrame configures the decoder from the SPS and PPS of a
 * suitable frame, then moves the frame from a clean pool buffer into the dirty queue. The
 * MSG_DECODE handler feeds dirty buffers to the decoder, pulls all ready output, converts and
 * renders it, then posts itself again after 30 ms. mDecEncLock guards the queues and the decoder,
 * which the producer thread and the looper thread share. If codecHandler is still null when the
 * decoder is configured, no first decode message is posted.
 */
package com.evbetra.smarthome.camera.bluenet.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class CodecThread extends Thread {
    private String TAG = "CodecThread";
    private final int MSG_DECODE = 1;
    private final int MSG_RESET = 2;
    /**
     * Number of preallocated frame buffers. When all of them sit in the dirty queue, AddFrame
     * drops the incoming frame.
     */
    private int PREVIEW_POOL_CAPACITY = 5;
    /**
     * 3 MiB. This is the size of the receive buffer, of each pool buffer and of each output array.
     */
    private final int DECODE_UNI_SIZE = 1024 * 1024 * 3;
    private byte[] mReceveBuf = new byte[DECODE_UNI_SIZE];
    private Handler codecHandler;
    private int FRAME_RATE = 15;
    /**
     * The search for a second head starts this many bytes past the first, so heads closer together
     * than 512 bytes never end a frame.
     */
    private final int FRAME_MIN_LEN = 512;
    private final int FRAME_MAX_LEN = 1024 * 1024 * 4;
    /**
     * Target spacing between frames: 1000 / 15, which is 66 ms with integer division. sleepThread
     * uses it.
     */
    private int PRE_FRAME_TIME = 1000 / FRAME_RATE;

    private int mWidth = 1920;
    private int mHeight = 1080;
    /**
     * Created by the first frame that reaches initDecoder and set back to null on release. Both
     * threads read it under mDecEncLock.
     */
    private Decoder mDecoder;
    /**
     * Free buffers ready for AddFrame. Each buffer moves between this pool and the dirty queue
     * below.
     */
    private Queue<PreviewBufferInfo> mDecodeBuffers_clean;
    /**
     * Filled buffers waiting, in arrival order, for the MSG_DECODE handler.
     */
    private Queue<PreviewBufferInfo> mDecodeBuffers_dirty;
    private OnRenderListener mRender = null;
    private Object mDecEncLock;

    /**
     * Number of bytes in mReceveBuf not yet cut into frames.
     */
    int frameLen = 0;
    /**
     * Time of the previous frame cut, used to pace writeDate.
     */
    long startTime = System.currentTimeMillis();
    private String path = null;


    public CodecThread() {
        mRender = null;
        mDecEncLock = new Object();
        initQueues();
    }

    /**
     * A null listener makes AddFrame discard frames and DrawerYuvData skip rendering.
     */
    public void SetStreamCallBack(OnRenderListener render) {
        if (render != null) {
            if (mRender != render) {
                mRender = render;
            }
        } else {
            mRender = null;
        }
    }

    /**
     * The field is read once into a local, so the null check and the isAlive call see the same
     * object.
     */
    public boolean checkDeCodeAlive() {
        Decoder decoder = mDecoder;
        if (decoder != null) {
            return decoder.isAlive();
        }
        return false;
    }


    /**
     * Fills the clean pool with five empty buffers. Together with the receive buffer, each thread
     * allocates 5 × 3 + 3 = 18 MiB up front.
     */
    private void initQueues() {
        if (mDecodeBuffers_clean == null) {
            mDecodeBuffers_clean = new LinkedList<PreviewBufferInfo>();
        }
        if (mDecodeBuffers_dirty == null) {
            mDecodeBuffers_dirty = new LinkedList<PreviewBufferInfo>();
        }
        for (int i = 0; i < PREVIEW_POOL_CAPACITY; i++) {
            PreviewBufferInfo preview_info = new PreviewBufferInfo();
            preview_info.buffer = new byte[DECODE_UNI_SIZE];
            preview_info.size = 0;
            preview_info.timestamp = 0;
            mDecodeBuffers_clean.add(preview_info);
        }
    }


    @Override
    public void run() {
        // Looper.prepare binds the Handler below to this thread, so all decoding and rendering in
        // handleMessage runs here. Looper.loop blocks until releaseCodecThread quits it.
        Looper.prepare();
        codecHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DECODE:
                        // Dirty buffers are fed in order. A non-zero result from input stops the
                        // loop and leaves that buffer and all later ones queued for the next pass.
                        int qOuput = 0;
                        synchronized (mDecEncLock) {
                            if (mDecodeBuffers_dirty != null && mDecodeBuffers_clean != null) {
                                PreviewBufferInfo info = null;
                                Iterator<PreviewBufferInfo> itor = mDecodeBuffers_dirty.iterator();
                                while (itor.hasNext()) {
                                    info = itor.next();
                                    if (mDecoder != null) {
                                        qOuput = mDecoder.input(info.buffer, info.size, info.timestamp);
                                    }
                                    if (qOuput != 0) {
                                        break;
                                    }
                                    itor.remove();
                                    mDecodeBuffers_clean.add(info);
                                    info = null;
                                }
                            }
                        }

                        int[] bufSize = new int[1];
                        long[] pts = new long[1];
                        int[] outputWidth = new int[1];
                        int[] outputHeight = new int[1];
                        int[] outputType = new int[1];
                        byte[] localOutBuf;

                        // Pulls output until the decoder returns non-zero. A fresh array is
                        // allocated for each output and rendered outside the lock.
                        qOuput = 0;
                        while (qOuput == 0) {
                            synchronized (mDecEncLock) {
                                if (mDecoder == null) {
                                    break;
                                }
                                localOutBuf = new byte[DECODE_UNI_SIZE];
                                qOuput = mDecoder.output(localOutBuf, bufSize, pts, outputWidth, outputHeight, outputType);
                            }
                            if (qOuput == 0) {
                                DrawerYuvData(localOutBuf, bufSize[0], outputWidth[0], outputHeight[0], outputType[0]);
                            }
                        }
                        if (codecHandler != null) {
                            // Posts itself again after 30 ms, which keeps the decode loop running
                            // until the looper quits or codecHandler is cleared.
                            codecHandler.sendEmptyMessageDelayed(MSG_DECODE, 30);
                        }
                        break;
                    // Returns every queued buffer to the pool without decoding it, then restarts
                    // the decode loop if the decoder is running.
                    case MSG_RESET:
                        synchronized (mDecEncLock) {
                            if (mDecodeBuffers_dirty != null && mDecodeBuffers_clean != null) {
                                PreviewBufferInfo info = null;
                                Iterator<PreviewBufferInfo> itor = mDecodeBuffers_dirty.iterator();
                                while (itor.hasNext()) {
                                    info = itor.next();
                                    itor.remove();
                                    mDecodeBuffers_clean.add(info);
                                }

                                if (codecHandler != null && mDecoder != null && mDecoder.isAlive()) {
                                    codecHandler.sendEmptyMessage(MSG_DECODE);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        Looper.loop();
    }

    /**
     * Type 19 output is converted twice: to NV21 for the first argument and to I420 for the
     * second. Any other type passes the raw buffer first and a converted copy second.
     */
    private void DrawerYuvData(byte[] buf, int BufLen, int width, int height, int type) {
        if (mRender != null) {
            switch (type) {
                case 19: {
                    // 平面 YUV420 输出，其余格式按 NV12 处理
                    byte[] nv21Buf = new byte[DECODE_UNI_SIZE];
                    AvcUtils.YV12toNV21(buf, nv21Buf, width, height);
                    byte[] i420Buf = new byte[DECODE_UNI_SIZE];
                    AvcUtils.swapYV12toI420(buf, i420Buf, width, height);
                    writeYuvData(nv21Buf, i420Buf, width, height);
                }
                break;
                default: {
                    byte[] newBuf = new byte[DECODE_UNI_SIZE];
                    AvcUtils.swapNV12toYV12(buf, BufLen, newBuf, width, height);
                    writeYuvData(buf, newBuf, width, height);
                }
                break;
            }
        }
    }


    private void writeYuvData(byte[] I420Y, byte[] I420UV, int width, int height) {
        if (mRender != null) {
            mRender.writeYuvData(I420Y, I420UV, width, height);
        }
    }

    /**
     * Returns whether the decoder is running. While it is not, the frame must begin with an SPS
     * followed by a PPS. Each start position is taken five bytes before where the buffer stands
     * after reading the NAL type. The sps runs up to the PPS start, and the pps runs up to the
     * next prefix or the end. Example: starts at 0 and 20 give a 20-byte sps.
     */
    private boolean initDecoder(byte[] frame, int FrameLen) {
        if (mDecoder == null) {
            mDecoder = new Decoder();
            try {
                mDecoder.init();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If the first NAL is not an SPS, sps stays null and the decoder stays unconfigured, so
        // AddFrame drops the frame.
        if (mDecoder.isAlive() == false) {
            ByteBuffer bufInfo = ByteBuffer.wrap(frame, 0, FrameLen);
            if (true == AvcUtils.goToPrefix(bufInfo)) {
                byte[] sps = null;
                byte[] pps = null;
                int nalType = AvcUtils.getNalType(bufInfo);
                if (7 == nalType) {  // SPS
                    Log.d(TAG, "OutputAvcBuffer, AVC NAL type: SPS");
                    int nSpsStartPos = 0, nPpsStartPos = 0;
                    nSpsStartPos = bufInfo.position() - 4 - 1;
                    if (true == AvcUtils.goToPrefix(bufInfo)) {
                        nalType = AvcUtils.getNalType(bufInfo);
                        if (8 != nalType) {  // PPS
                            throw new UnsupportedOperationException("SPS is not followed by PPS, nal type :" + nalType);
                        }
                        nPpsStartPos = bufInfo.position() - 4 - 1;
                        int nSpsLen = nPpsStartPos - nSpsStartPos;
                        sps = new byte[nSpsLen];
                        int nPos = bufInfo.position();
                        bufInfo.position(nSpsStartPos);
                        bufInfo.get(sps, 0, nSpsLen);
                        bufInfo.position(nPos);
                        int nFrameEndPos = nPpsStartPos;
                        if (true == AvcUtils.goToPrefix(bufInfo)) {
                            nalType = AvcUtils.getNalType(bufInfo);
                            nFrameEndPos = bufInfo.position() - 4 - 1;
                        } else {
                            nFrameEndPos = bufInfo.position();
                        }
                        int nPpsLen = nFrameEndPos - nPpsStartPos;
                        if (nPpsLen > 0) {
                            pps = new byte[nPpsLen];
                            nPos = bufInfo.position();
                            bufInfo.position(nPpsStartPos);
                            bufInfo.get(pps, 0, nPpsLen);
                            bufInfo.position(nPos);
                        }
                    }
                }
                if (null != sps && null != pps) {
                    try {
                        int[] width = new int[1];
                        int[] height = new int[1];
                        // Uses the size parsed from the SPS when parsing succeeds. Otherwise it
                        // configures with the last known size, which is 1920×1080 at first.
                        if (AvcUtils.parseSPS(sps, width, height)) {
                            mWidth = width[0];
                            mHeight = height[0];
                            mDecoder.configure(sps, pps, null);
                        } else {
                            mDecoder.configure(sps, mWidth, mHeight, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The decoder is started even if configure threw. The message posted here
                    // starts the decode loop on the looper.
                    mDecoder.start();
                    if (codecHandler != null) {
                        codecHandler.sendEmptyMessage(MSG_DECODE);
                    }
                }
            }
        }
        return (mDecoder.isAlive());
    }

    /**
     * Runs on the caller's thread and may sleep there. Example: with frameLen 0, a 10000-byte
     * chunk with heads at 0 and 6000 yields one 6000-byte frame. The remaining 4000 bytes,
     * starting with the second head, are kept for the next call.
     */
    public void writeDate(byte[] dataBuffer, int datalen) {

        try {
            if ((frameLen + datalen) <= mReceveBuf.length) {
                System.arraycopy(dataBuffer, 0, mReceveBuf, frameLen, datalen);
                frameLen += datalen;
                int h1 = AvcUtils.findHead(mReceveBuf, 0, frameLen);                   // find first head;
                while (h1 >= 0 && AvcUtils.isHead(mReceveBuf, h1)) {
                    int h2 = AvcUtils.findHead(mReceveBuf, h1 + FRAME_MIN_LEN, frameLen); //find second head;
                    if (h2 >= 0 && AvcUtils.isHead(mReceveBuf, h2)) {
                        int pubsize = h2 - h1;
                        // Copies the frame from the first head up to the second head.
                        AddFrame(Arrays.copyOfRange(mReceveBuf, h1, h2), pubsize, 0);                       //save a pack of data;
                        // Moves the tail that starts at the second head to the front, so the next
                        // search starts at offset 0.
                        byte[] newBuf = Arrays.copyOfRange(mReceveBuf, h2, frameLen);
                        System.arraycopy(newBuf, 0, mReceveBuf, 0, newBuf.length);
                        frameLen = newBuf.length;

                        // Waits out whatever remains of 66 ms since the previous cut, then
                        // restarts the clock.
                        sleepThread(startTime, System.currentTimeMillis());
                        startTime = System.currentTimeMillis();
                        h1 = AvcUtils.findHead(mReceveBuf, 0, frameLen);
                    } else {
                        h1 = -1;
                    }
                }

            } else {
                // When the buffered bytes plus the new chunk would not fit the receive buffer, both
                // are discarded and splitting restarts from an empty buffer.
                frameLen = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Holds mDecEncLock so the looper cannot change the pool or the decoder mid-update. A frame is
     * dropped when there is no listener, when the decoder is not running, or when the pool is
     * empty. writeDate always passes a pts of 0.
     */
    private void AddFrame(byte[] frame, int frameLen, long pts) throws InterruptedException {
        synchronized (mDecEncLock) {
            if (mRender == null) {
                return; //no preview ,so quit add frame !!
            }
            if (initDecoder(frame, frameLen)) {
                PreviewBufferInfo info = mDecodeBuffers_clean.poll();               //preview pool
                if (info != null) {
                    try {
                        System.arraycopy(frame, 0, info.buffer, 0, frameLen);
                        info.size = frameLen;
                        info.timestamp = pts;
                        mDecodeBuffers_dirty.add(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the copy fails, the buffer goes back to the pool so it stays
                        // available.
                        mDecodeBuffers_clean.add(info);
                    }
                }
            }
        }
    }

    /**
     * Drops both queues. After this, the MSG_DECODE and MSG_RESET handlers skip their queue work.
     */
    private void releaseQueue() {
        if (mDecodeBuffers_clean != null) {
            mDecodeBuffers_clean.clear();
            mDecodeBuffers_clean = null;
        }
        if (mDecodeBuffers_dirty != null) {
            mDecodeBuffers_dirty.clear();
            mDecodeBuffers_dirty = null;
        }
    }

    private void releseDecoder() {
        synchronized (mDecEncLock) {
            if (mDecoder != null) {
                mDecoder.release();
                mDecoder = null;
            }
        }
    }

    /**
     * Quitting the looper makes run return. Clearing codecHandler stops the decode loop from
     * posting itself again, and clearing mRender makes AddFrame discard frames.
     */
    private void releaseCodecThread() {
        if (codecHandler != null) {
            codecHandler.getLooper().quit();
            codecHandler = null;
            mRender = null;
        }
    }

    /**
     * The looper is stopped first, then the decoder is released under the lock, then the queues
     * are dropped.
     */
    public void stopCodecThread() {
        releaseCodecThread();
        releseDecoder();
        releaseQueue();
    }

    /**
     * Releases only the decoder. The next frame that reaches AddFrame builds and configures a new
     * one through initDecoder.
     */
    public void reSetDecoder() {
        releseDecoder();
    }

    /**
     * Sleeps for the rest of PRE_FRAME_TIME. If 20 ms passed since the last cut, it sleeps 46 ms;
     * if 66 ms or more passed, it does not sleep.
     */
    private void sleepThread(long startTime, long endTime) {
        long ret = PRE_FRAME_TIME - (endTime - startTime);
        if (ret > 0) {
            try {
                Thread.sleep(ret);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pool entry: a 3 MiB buffer whose first size bytes hold one frame.
     */
    private class PreviewBufferInfo {
        public byte[] buffer; //data buffer
        public int size;      //length of valid data
        public long timestamp;
    }

    /**
     * CameraHelper implements this interface and forwards each frame to its own listener.
     */
    public interface OnRenderListener {
        void writeYuvData(byte[] I420Y, byte[] I420UV, int width, int height);
    }
}
