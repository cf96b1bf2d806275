/*
 * Encodes PCM audio into AAC frames, adds a 7-byte ADTS header to each, and hands every frame to
 * Mp4v2Helper.mp4AEncode. Callers push PCM chunks with putPCMData into a queue. A Worker thread,
 * started by the constructor, takes each chunk, feeds it to a platform MediaCodec encoder, and
 * drains every ready output buffer before taking the next chunk. Input, output and stop all lock
 * on the AACEncoder instance; stop only clears the running flag, so the worker releases the codec
 * itself when its loop ends.
 */
package com.evbetra.smarthome.camera.bluenet.decode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.bluecam.libs.Mp4v2Helper;
import com.evbetra.smarthome.camera.utils.CustomBuffer;
import com.evbetra.smarthome.camera.utils.CustomBufferData;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AACEncoder {

    //用来标记当前是否缓冲区里没有了可用数据
    public static final int TRY_AGAIN_LATER = -1;
    /**
     * Returned by input and output when a buffer was handled; the worker keeps draining output
     * while this is the result.
     */
    public static final int BUFFER_OK = 0;

    /**
     * Creating the instance also starts its worker thread; after stop sets instance to null, the
     * next call builds a new encoder with new queues and a new thread.
     */
    public static AACEncoder getInstance() {
        if (instance == null) {
            instance = new AACEncoder();
        }
        return instance;
    }

    /**
     * Read only once, by initAACMediaEncode when the worker starts, so changing them later does
     * not reconfigure a running codec.
     */
    public String MIME_TYPE = "audio/mp4a-latm";
    public int KEY_CHANNEL_COUNT = 1;
    public int KEY_SAMPLE_RATE = 8000;
    public int KEY_BIT_RATE = 16000;
    public int KEY_AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;

    private static AACEncoder instance = null;
    private final String TAG = "AACEncoder";
    private CustomBuffer inPCMBuffer = null;
    private byte[] mFrameByte;
    private CustomBuffer outAACBuffer = null;
    private Worker mWorker;


    /**
     * Queues the chunk only while findMp4VideoTrack reports more than zero, and returns false
     * otherwise; after stop the queue is null, so the chunk is dropped although true is returned.
     */
    public boolean putPCMData(CustomBufferData pcmData) {


        if (Mp4v2Helper.findMp4VideoTrack() > 0) {
            if (inPCMBuffer != null) {
                inPCMBuffer.addData(pcmData);
            }
        } else {
            return false;
        }
        return true;
    }

    //获取编码前的PCM数据
    public CustomBufferData getPCMData() {
        // Reads the field once, so a concurrent stop setting it to null between the check and the
        // call cannot change which queue is used.
        CustomBuffer buffer = inPCMBuffer;
        if (null != buffer) {
            return buffer.RemoveData();
        }
        return null;
    }


    public CustomBufferData outAudioBuffer() {
        if (null != outAACBuffer) {
            return outAACBuffer.RemoveData();
        }
        return null;
    }


    /**
     * Does nothing while a worker exists; because the constructor calls it, every new instance
     * already has a running worker.
     */
    public void start() {
        if (mWorker == null) {
            mWorker = new Worker();
            mWorker.setRunning(true);
            mWorker.start();
        }
    }

    /**
     * The worker may still be inside a loop pass; it sees the cleared flag on its next check and
     * then calls release on its own thread.
     */
    public void stop() {
        synchronized (this) {
            if (mWorker != null) {
                mWorker.setRunning(false);
                mWorker = null;
            }
            if (inPCMBuffer != null) {
                inPCMBuffer.ClearAll();
                inPCMBuffer = null;
            }
            instance = null;
        }
    }

    public AACEncoder() {
        inPCMBuffer = new CustomBuffer();
        outAACBuffer = new CustomBuffer();
        start();
    }


    private class Worker extends Thread {

        private final int mFrameSize = 2048;
        private MediaCodec mEncoder;
        /**
         * Volatile because stop writes it from another thread while run reads it on every pass.
         */
        private volatile boolean isRunning = false;

        @Override
        public void run() {
            // On failure the loop is skipped, but release still runs at the end of run.
            if (!initAACMediaEncode()) {
                Log.d(TAG, "音频编码器初始化失败");
                isRunning = false;
            }
            CustomBufferData mInBuffer;
            while (isRunning) {
                mInBuffer = getPCMData();
                if (mInBuffer != null) {

                    // The output buffer holds 10240 bytes, enough for the 7-byte header plus one
                    // encoded frame. Output is polled without waiting until it reports nothing
                    // ready.
                    int ret = input(mInBuffer.data, mInBuffer.head.length);
                    byte[] mOutBuffer = new byte[0x2800];
                    int[] mOutLen = new int[1];
                    while (ret == BUFFER_OK) {
                        ret = output(mOutBuffer, mOutLen);
                        if (ret == BUFFER_OK) {
                            Mp4v2Helper.mp4AEncode(mOutBuffer, mOutLen[0]);
                        }
                    }
                }
            }
            release();
        }

        public void setRunning(boolean enable) {
            isRunning = enable;
        }

        public boolean isRunning() {
            return isRunning;
        }

        //释放资源
        private void release() {


            if (mEncoder != null) {
                mEncoder.stop();
                mEncoder.release();
            }
        }

        /**
         * Creates and configures the encoder from the public format fields, then starts it; an
         * IOException from creation or configuration makes it return false.
         */
        private boolean initAACMediaEncode() {
            try {
                MediaFormat encodeFormat = MediaFormat.createAudioFormat(MIME_TYPE, KEY_SAMPLE_RATE, KEY_CHANNEL_COUNT);
                //比特率 声音中的比特率是指将模拟声音信号转换成数字声音信号后，单位时间内的二进制数据量，是间接衡量音频质量的一个指标
                encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, KEY_BIT_RATE);
                //设置可选profile
                encodeFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, KEY_AAC_PROFILE);
                //作用于inputBuffer的大小
                encodeFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024000);

                mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);

                mEncoder.configure(encodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);


            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            if (mEncoder == null) {
                return false;
            }

            mEncoder.start();

            return true;
        }

        //对数据进行编码
        private int input(byte[] in, int len) {

            // dequeueInputBuffer(-1) blocks until the codec frees an input buffer, and it holds
            // the lock while it waits, so a call to stop waits as well.
            synchronized (AACEncoder.this) {
                //无限等待可用的输入缓冲区
                int inputBufferIndex = mEncoder.dequeueInputBuffer(-1);
                if (inputBufferIndex >= 0) {
                    //根据返回的index拿到可以用的buffer
                    ByteBuffer byteBuffer = mEncoder.getInputBuffer(inputBufferIndex);
                    //清空缓存
                    byteBuffer.clear();
                    //开始为buffer填充数据
                    byteBuffer.put(in);

                    byteBuffer.limit(len);
                    //将数据塞入队列，准备交由系统处理
                    mEncoder.queueInputBuffer(inputBufferIndex, 0, len, System.nanoTime(), 0);
                    return BUFFER_OK;
                }
                return TRY_AGAIN_LATER;
            }
        }

        //拿出编码后的数据
        private int output(byte[] out, int[] len) {
            try
            {
                synchronized (AACEncoder.this) {
                    //拿到编码后的数据，不等待
                    MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
                    // A timeout of 0 returns at once; any negative index, such as no buffer ready
                    // or a format change, yields TRY_AGAIN_LATER and ends the drain loop.
                    int bufferIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
                    if (bufferIndex >= 0) {
                        ByteBuffer[] outBuffers = mEncoder.getOutputBuffers();
                        // On API 21 and later the buffer is fetched per index; older platforms
                        // index the array from getOutputBuffers.
                        ByteBuffer byteBuffer = Build.VERSION.SDK_INT >= 21 ? mEncoder.getOutputBuffer(bufferIndex) : outBuffers[bufferIndex];
                        if (null != byteBuffer) {
                            byteBuffer.position(mBufferInfo.offset);
                            byteBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                            // For example, a 200-byte encoded payload gives a 207-byte packet, and
                            // the payload is copied starting at offset 7.
                            int packetSize = mBufferInfo.size + 7;//7是ADTS头的大小
                            addADTStoPacket(out, packetSize);

                            //将编码得到的AAC数据 取出到byte[]中 偏移量offset=7
                            byteBuffer.get(out, 7, mBufferInfo.size);
                            len[0] = packetSize;
                        }
                        byteBuffer.position(mBufferInfo.offset);
                        // Returns the buffer to the codec so it can be reused; false means nothing
                        // is rendered to a surface.
                        mEncoder.releaseOutputBuffer(bufferIndex, false);
                        return BUFFER_OK;
                    }
                    return TRY_AGAIN_LATER;
                }
            }catch (Exception e)
            {
                 e.printStackTrace();
                return TRY_AGAIN_LATER;
            }
        }

        //添加ADTS头
        private void addADTStoPacket(byte[] packet, int packetLen) {
            // Only bytes 3 to 5 depend on packetLen, which is spread over them as a 13-bit length.
            // For 207: byte 3 = 64 + (207 >> 11) = 64, byte 4 = 207 >> 3 = 25, byte 5 = (7 << 5) +
            // 31 = 255.
            packet[0] = (byte) 0xFF;
            packet[1] = (byte) 0xF9;
            packet[2] = (byte) (((2 - 1) << 6) + (11 << 2) + (1 >> 2));
            packet[3] = (byte) (((1 & 3) << 6) + (packetLen >> 11));
            packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
            packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
            packet[6] = (byte) 0xFC;
        }

        /**
         * Returns the first index whose threshold is at or below sampleRate. 8000 is below 9391
         * but at least 7129, so it gives 11, and any lower rate also gives 11.
         */
        int GetSRIndex(int sampleRate) {
            int[] audioSampleRate = new int[]{92017, 75132, 55426, 46009, 37566, 27713, 23004, 18783, 13856, 11502, 9391, 7129};

            if (audioSampleRate[0] <= sampleRate) {
                return 0;
            }
            if (audioSampleRate[1] <= sampleRate) {
                return 1;
            }
            if (audioSampleRate[2] <= sampleRate) {
                return 2;
            }
            if (audioSampleRate[3] <= sampleRate) {
                return 3;
            }
            if (audioSampleRate[4] <= sampleRate) {
                return 4;
            }
            if (audioSampleRate[5] <= sampleRate) {
                return 5;
            }
            if (audioSampleRate[6] <= sampleRate) {
                return 6;
            }
            if (audioSampleRate[7] <= sampleRate) {
                return 7;
            }
            if (audioSampleRate[8] <= sampleRate) {
                return 8;
            }
            if (audioSampleRate[9] <= sampleRate) {
                return 9;
            }
            if (audioSampleRate[10] <= sampleRate) {
                return 10;
            }
            if (audioSampleRate[11] <= sampleRate) {
                return 11;
            }
            return 11;
        }

    }
}
