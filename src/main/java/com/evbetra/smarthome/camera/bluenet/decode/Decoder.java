/*
 * Wraps an Android MediaCodec H.264 decoder used in a fixed order: init creates the codec, one
 * configure overload sets the format, start makes it live, input and output are then called
 * repeatedly, and release tears it down. The live flag, set by start and cleared by release, gates
 * input and output, so calls outside that window return -1. output copies each frame out as packed
 * YUV 4:2:0 using width, height, stride, slice height and colour format. These start from the
 * configured size and are replaced whenever the codec reports a new output format.
 */
package com.evbetra.smarthome.camera.bluenet.decode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * MediaCodec H.264 解码。input/output 成功返回 0，暂无可用缓冲区或未启动返回 -1。
 * output 按紧密排列拷出 YUV，type 为解码器的颜色格式（19 平面 YUV420，其余按 NV12）。
 */
public class Decoder {
    private static final String MIME = "video/avc";
    /**
     * Both dequeue calls wait up to 10 ms for a buffer.
     */
    private static final long TIMEOUT_US = 10000;

    private MediaCodec mCodec;
    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
    private volatile boolean mAlive;
    private int mWidth;
    private int mHeight;
    private int mStride;
    private int mSliceHeight;
    /**
     * Semi-planar (interleaved chroma) until the codec reports its output format.
     */
    private int mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;

    public void init() throws IOException {
        mCodec = MediaCodec.createDecoderByType(MIME);
    }

    public void configure(byte[] sps, byte[] pps, Surface surface) {
        int[] w = new int[1];
        int[] h = new int[1];
        // If the SPS cannot be parsed, 1920x1080 is used; csd-0 and csd-1 then carry SPS and PPS
        // to the codec.
        if (!AvcUtils.parseSPS(sps, w, h)) {
            w[0] = 1920;
            h[0] = 1080;
        }
        MediaFormat format = MediaFormat.createVideoFormat(MIME, w[0], h[0]);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
        configure(format, surface);
    }

    /**
     * Only csd-0 is set, from sps; the size comes from the caller instead of being parsed.
     */
    public void configure(byte[] sps, int width, int height, Surface surface) {
        MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        configure(format, surface);
    }

    private void configure(MediaFormat format, Surface surface) {
        // Until the codec reports an output format, rows are taken as unpadded: stride equals
        // width and slice height equals height.
        mWidth = mStride = format.getInteger(MediaFormat.KEY_WIDTH);
        mHeight = mSliceHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        mCodec.configure(format, surface, null, 0);
    }

    // configure 失败时 start 也失败，isAlive() 保持 false
    public void start() {
        try {
            mCodec.start();
            mAlive = true;
        } catch (RuntimeException e) {
            mAlive = false;
        }
    }

    public boolean isAlive() {
        return mAlive;
    }

    public int input(byte[] data, int len, long pts) {
        if (!mAlive) return -1;
        try {
            int index = mCodec.dequeueInputBuffer(TIMEOUT_US);
            // No free input slot within the timeout: the frame is not queued and the caller gets
            // -1.
            if (index < 0) return -1;
            ByteBuffer buffer = mCodec.getInputBuffer(index);
            buffer.clear();
            if (len > buffer.capacity()) {
                // 放不下的帧丢弃
                mCodec.queueInputBuffer(index, 0, 0, pts, 0);
                return 0;
            }
            buffer.put(data, 0, len);
            mCodec.queueInputBuffer(index, 0, len, pts, 0);
            return 0;
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    public int output(byte[] out, int[] size, long[] pts, int[] width, int[] height, int[] type) {
        if (!mAlive) return -1;
        try {
            int index = mCodec.dequeueOutputBuffer(mInfo, TIMEOUT_US);
            // Format and buffer-change notices are consumed here; a format change refreshes size,
            // stride and colour format before the next frame is copied.
            while (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) readFormat(mCodec.getOutputFormat());
                index = mCodec.dequeueOutputBuffer(mInfo, TIMEOUT_US);
            }
            // Also covers INFO_TRY_AGAIN_LATER when nothing is ready within the timeout.
            if (index < 0) return -1;
            ByteBuffer buffer = mCodec.getOutputBuffer(index);
            int len = 0;
            if (buffer != null && mInfo.size > 0) {
                buffer.position(mInfo.offset);
                buffer.limit(mInfo.offset + mInfo.size);
                len = copyPacked(buffer, out);
            }
            // The buffer is always released without rendering, so the copy in out is the only
            // result.
            mCodec.releaseOutputBuffer(index, false);
            size[0] = len;
            pts[0] = mInfo.presentationTimeUs;
            width[0] = mWidth;
            height[0] = mHeight;
            type[0] = mColorFormat;
            // -1 also covers an empty buffer or a frame that did not fit out, though size, pts and
            // dimensions are still filled in.
            return len > 0 ? 0 : -1;
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    private void readFormat(MediaFormat format) {
        mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        if (format.containsKey("crop-right") && format.containsKey("crop-left")) {
            // Crop values are inclusive: crop-left 0 and crop-right 1919 give 1920; crop-top 0 and
            // crop-bottom 1079 give 1080 even when the height key says 1088.
            mWidth = format.getInteger("crop-right") - format.getInteger("crop-left") + 1;
        }
        if (format.containsKey("crop-bottom") && format.containsKey("crop-top")) {
            mHeight = format.getInteger("crop-bottom") - format.getInteger("crop-top") + 1;
        }
        mStride = format.containsKey("stride") ? format.getInteger("stride") : format.getInteger(MediaFormat.KEY_WIDTH);
        mSliceHeight = format.containsKey("slice-height") ? format.getInteger("slice-height") : format.getInteger(MediaFormat.KEY_HEIGHT);
        // Stride and slice height never drop below the visible size, so every row offset covers a
        // full row.
        if (mStride < mWidth) mStride = mWidth;
        if (mSliceHeight < mHeight) mSliceHeight = mHeight;
        if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) mColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
    }

    // 去掉行跨度与对齐，拷成 width*height*3/2 的紧密 YUV420
    private int copyPacked(ByteBuffer src, byte[] out) {
        int ySize = mWidth * mHeight;
        int total = ySize * 3 / 2;
        // out too small for a packed frame: nothing is copied and output returns -1.
        if (total > out.length) return 0;
        int base = src.position();
        // Without padding the data is already packed and is copied in one go, which can be fewer
        // than total bytes if the codec returned less.
        if (mStride == mWidth && mSliceHeight == mHeight) {
            int n = Math.min(src.remaining(), total);
            src.get(out, 0, n);
            return n;
        }
        // Chroma begins after the whole padded luma plane. Example: 1920x1080 with slice height
        // 1088 puts it at base + 1920*1088 = base + 2088960, while the packed frame is
        // 1920*1080*3/2 = 3110400 bytes.
        int chroma = base + mStride * mSliceHeight;
        for (int row = 0; row < mHeight; row++) {
            copyRow(src, base + row * mStride, out, row * mWidth, mWidth);
        }
        // Planar: U rows use half the stride and V starts after U's half-height padded plane; each
        // lands in its own packed plane of width/2 bytes per row.
        if (mColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            int cStride = mStride / 2;
            int vPlane = chroma + cStride * (mSliceHeight / 2);
            for (int row = 0; row < mHeight / 2; row++) {
                copyRow(src, chroma + row * cStride, out, ySize + row * mWidth / 2, mWidth / 2);
                copyRow(src, vPlane + row * cStride, out, ySize + ySize / 4 + row * mWidth / 2, mWidth / 2);
            }
        } else {
            // Semi-planar: height/2 rows of interleaved chroma, each width bytes long.
            for (int row = 0; row < mHeight / 2; row++) {
                copyRow(src, chroma + row * mStride, out, ySize + row * mWidth, mWidth);
            }
        }
        return total;
    }

    private static void copyRow(ByteBuffer src, int from, byte[] out, int to, int len) {
        // A row that would run past the buffer limit is skipped, leaving those bytes of out
        // unchanged.
        if (from + len > src.limit()) return;
        src.position(from);
        src.get(out, to, len);
    }

    public void release() {
        mAlive = false;
        if (mCodec == null) return;
        try {
            // stop throws when the codec never started; that is ignored so release still runs.
            // Afterwards init is needed again before configure.
            mCodec.stop();
        } catch (IllegalStateException ignored) {
        }
        mCodec.release();
        mCodec = null;
    }
}
