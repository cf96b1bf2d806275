/*
 * Low-level helpers for a raw H.264 stream and its decoded frames. findHead and goToPrefix locate
 * start codes in arrays and ByteBuffers, getNalType reads the type from the NAL header that
 * follows, and parseSPS turns a sequence parameter set into the cropped picture size. It reads
 * through the private BitReader, which strips the start code, header byte and emulation-prevention
 * bytes and then reads bits MSB first. The remaining methods move the chroma of YUV 4:2:0 frames
 * between planar and interleaved layouts, and the caller supplies buffers of at least
 * width*height*3/2 bytes.
 */
package com.evbetra.smarthome.camera.bluenet.decode;

import java.nio.ByteBuffer;

/**
 * H.264 码流工具：起始码 00 00 00 01 查找、NAL 类型、SPS 宽高解析，以及 YUV 排列转换
 */
public class AvcUtils {

    // 从 start 起在 [0, len) 内找 4 字节起始码，返回其下标，没有返回 -1
    public static int findHead(byte[] buf, int start, int len) {
        // A start code must end before min(len, buf.length), so the last candidate index is that
        // bound minus 4; e.g. len 8 tries 0 to 4, and a negative start is clamped to 0.
        int end = Math.min(len, buf.length) - 4;
        for (int i = Math.max(0, start); i <= end; i++) {
            if (isHead(buf, i)) return i;
        }
        return -1;
    }

    public static boolean isHead(byte[] buf, int offset) {
        return offset >= 0 && offset + 3 < buf.length
                && buf[offset] == 0 && buf[offset + 1] == 0 && buf[offset + 2] == 0 && buf[offset + 3] == 1;
    }

    // 读一个 NAL 头字节，返回 nal_unit_type
    public static int getNalType(ByteBuffer buffer) {
        // Consumes one byte and keeps its low five bits; header 0x67 gives 7 (SPS), 0x68 gives 8
        // (PPS), 0x65 gives 5 (IDR slice).
        return buffer.get() & 0x1F;
    }

    // 移到下一个起始码之后；找不到时停在末尾并返回 false
    public static boolean goToPrefix(ByteBuffer buffer) {
        int zeros = 0;
        while (buffer.hasRemaining()) {
            byte b = buffer.get();
            if (b == 0) {
                zeros++;
            } else {
                // Needs at least three zero bytes before 0x01, so a three-byte 00 00 01 prefix is
                // passed over while longer zero runs are accepted; on success the position is just
                // past the 0x01.
                if (b == 1 && zeros >= 3) return true;
                zeros = 0;
            }
        }
        return false;
    }

    // 4 字节小端转 int（码流包头）
    public static int byteArrayToInt(byte[] b) {
        // Little-endian: bytes 10 27 00 00 give 0x2710 = 10000. b must hold at least four bytes.
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    /**
     * 解析 SPS（可带起始码）得到图像宽高（已减去裁剪）
     */
    public static boolean parseSPS(byte[] sps, int[] width, int[] height) {
        try {
            // Any read past the end throws inside BitReader and becomes false below; width and
            // height are written only at the end, so they stay untouched on that path.
            BitReader r = new BitReader(sps);
            int profile = r.bits(8);
            r.bits(16); // constraint flags, level
            r.ue(); // seq_parameter_set_id
            int chromaFormat = 1;
            // Only these high profiles carry chroma_format_idc, bit depths and scaling matrices;
            // for all others chroma stays 4:2:0 (1).
            if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44
                    || profile == 83 || profile == 86 || profile == 118 || profile == 128 || profile == 138
                    || profile == 139 || profile == 134 || profile == 135) {
                chromaFormat = r.ue();
                if (chromaFormat == 3) r.bits(1);
                // bit_depth_luma_minus8 and bit_depth_chroma_minus8, then
                // qpprime_y_zero_transform_bypass_flag.
                r.ue();
                r.ue();
                r.bits(1);
                // seq_scaling_matrix_present_flag: 8 lists for 4:2:0 or 4:2:2, 12 for 4:4:4; the
                // first six are 4x4 (16 entries), the rest 8x8 (64).
                if (r.bits(1) == 1) {
                    for (int i = 0; i < (chromaFormat != 3 ? 8 : 12); i++) {
                        if (r.bits(1) == 1) skipScalingList(r, i < 6 ? 16 : 64);
                    }
                }
            }
            r.ue(); // log2_max_frame_num_minus4
            // pic_order_cnt_type 0 adds one field, type 1 adds a flag, two offsets and a counted
            // list of offsets, and type 2 adds nothing.
            int pocType = r.ue();
            if (pocType == 0) {
                r.ue();
            } else if (pocType == 1) {
                r.bits(1);
                r.se();
                r.se();
                int n = r.ue();
                for (int i = 0; i < n; i++) r.se();
            }
            r.ue(); // max_num_ref_frames
            r.bits(1);
            // pic_width_in_mbs_minus1 and pic_height_in_map_units_minus1, each plus one.
            int widthMbs = r.ue() + 1;
            int heightMapUnits = r.ue() + 1;
            int frameMbsOnly = r.bits(1);
            // Without frame_mbs_only the mb_adaptive_frame_field_flag follows, and each map unit
            // covers two macroblock rows in the height below.
            if (frameMbsOnly == 0) r.bits(1);
            r.bits(1);
            int cropLeft = 0, cropRight = 0, cropTop = 0, cropBottom = 0;
            if (r.bits(1) == 1) {
                cropLeft = r.ue();
                cropRight = r.ue();
                cropTop = r.ue();
                cropBottom = r.ue();
            }
            // Crop offsets count in chroma units; for progressive 4:2:0 both units are 2. Example
            // 1080p: 120 macroblocks wide gives 1920; 68 map units give 1088, and
            // frame_crop_bottom_offset 4 removes 2*4 = 8 rows, leaving 1080.
            int cropUnitX = chromaFormat == 0 || chromaFormat == 3 ? 1 : 2;
            int cropUnitY = (chromaFormat == 1 ? 2 : 1) * (2 - frameMbsOnly);
            width[0] = widthMbs * 16 - cropUnitX * (cropLeft + cropRight);
            height[0] = (2 - frameMbsOnly) * heightMapUnits * 16 - cropUnitY * (cropTop + cropBottom);
            return width[0] > 0 && height[0] > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static void skipScalingList(BitReader r, int size) {
        int last = 8, next = 8;
        for (int j = 0; j < size; j++) {
            // delta_scale is signed; once nextScale reaches 0 no more deltas are read, so only the
            // bits that are present get consumed.
            if (next != 0) next = (last + r.se() + 256) % 256;
            last = next == 0 ? last : next;
        }
    }

    // 平面 Y + V + U 转 Y + VU 交错
    public static void YV12toNV21(byte[] yv12, byte[] nv21, int width, int height) {
        int ySize = width * height;
        int cSize = ySize / 4;
        // YV12 stores V before U, so each output pair is V then U, the NV21 order. For 4x4: 16
        // luma bytes, chroma planes of 4, output chroma at 16..23.
        System.arraycopy(yv12, 0, nv21, 0, ySize);
        for (int i = 0; i < cSize; i++) {
            nv21[ySize + i * 2] = yv12[ySize + i];
            nv21[ySize + i * 2 + 1] = yv12[ySize + cSize + i];
        }
    }

    // Y + UV 交错 转 平面 Y + V + U
    public static void swapNV12toYV12(byte[] nv12, int len, byte[] yv12, int width, int height) {
        int ySize = width * height;
        int cSize = ySize / 4;
        // Returns without writing when the input is shorter than one full frame.
        if (len < ySize + cSize * 2) return;
        System.arraycopy(nv12, 0, yv12, 0, ySize);
        for (int i = 0; i < cSize; i++) {
            // NV12 pairs are U then V, so the odd bytes (V) fill the first plane and the even
            // bytes (U) the second.
            yv12[ySize + i] = nv12[ySize + i * 2 + 1];
            yv12[ySize + cSize + i] = nv12[ySize + i * 2];
        }
    }

    // 平面 Y + V + U 转 平面 Y + U + V（交换两个色度平面）
    public static void swapYV12toI420(byte[] yv12, byte[] i420, int width, int height) {
        int ySize = width * height;
        int cSize = ySize / 4;
        System.arraycopy(yv12, 0, i420, 0, ySize);
        // The second YV12 chroma plane (U) goes first in I420 and the first (V) second.
        System.arraycopy(yv12, ySize + cSize, i420, ySize, cSize);
        System.arraycopy(yv12, ySize, i420, ySize + cSize, cSize);
    }

    /**
     * RBSP 位读取：跳过起始码与 NAL 头，去掉防竞争字节 00 00 03
     */
    private static class BitReader {
        private final byte[] data;
        private final int length;
        private int bitPos;

        BitReader(byte[] nal) {
            int start = 0;
            while (start < nal.length && nal[start] == 0) start++;
            // Skips 00 00 01 or 00 00 00 01 only when at least two zeros precede the 01; otherwise
            // the array is taken to start at the NAL header.
            if (start < nal.length && nal[start] == 1 && start >= 2) start++;
            else start = 0;
            // Drops the one-byte NAL header, so reading begins at profile_idc.
            start++; // NAL header
            data = new byte[Math.max(0, nal.length - start)];
            int n = 0, zeros = 0;
            for (int i = start; i < nal.length; i++) {
                // A 03 after two zeros is an emulation-prevention byte: it is dropped and the zero
                // count restarts, so 00 00 03 01 yields 00 00 01.
                if (zeros >= 2 && nal[i] == 3) {
                    zeros = 0;
                    continue;
                }
                zeros = nal[i] == 0 ? zeros + 1 : 0;
                data[n++] = nal[i];
            }
            // data can be longer than the bytes kept; length bounds every read.
            length = n;
        }

        int bits(int n) {
            int v = 0;
            for (int i = 0; i < n; i++) {
                if (bitPos >= length * 8) throw new IllegalStateException("SPS too short");
                // bitPos>>3 picks the byte and 7-(bitPos&7) the bit within it, most significant
                // first.
                v = (v << 1) | ((data[bitPos >> 3] >> (7 - (bitPos & 7))) & 1);
                bitPos++;
            }
            return v;
        }

        int ue() {
            int zeros = 0;
            while (bits(1) == 0) {
                if (++zeros > 31) throw new IllegalStateException("bad exp-golomb");
            }
            // Exp-Golomb: count leading zeros, then read that many bits; 00111 gives 2 zeros and
            // bits 11, so (1<<2)-1+3 = 6. More than 31 zeros throws.
            return zeros == 0 ? 0 : (1 << zeros) - 1 + bits(zeros);
        }

        int se() {
            int v = ue();
            // Maps 1, 2, 3, 4 to 1, -1, 2, -2; 0 stays 0.
            return (v & 1) == 1 ? (v + 1) / 2 : -(v / 2);
        }
    }
}
