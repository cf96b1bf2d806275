// Plain stand-in for the bluecam camera SDK class Adpcm (native audio codec), written for this project.
// A small IMA ADPCM coder/decoder: 16-bit little-endian PCM, two 4-bit codes per byte, low nibble first.
// Decoded PCM is queued and handed out by adpcm_readdata.
package com.bluecam.libs;

public class Adpcm {
    private static final int[] INDEX_TABLE = {-1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8};
    private static final int[] STEP_TABLE = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45, 50, 55, 60, 66, 73, 80, 88,
            97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371, 408, 449, 494, 544, 598, 658,
            724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066, 2272, 2499, 2749, 3024, 3327, 3660,
            4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899, 15289, 16818,
            18500, 20350, 22385, 24623, 27086, 29794, 32767};

    private static final Adpcm instance = new Adpcm();
    // {predicted sample, step index} for each direction
    private static final int[] encState = new int[2];
    private static final int[] decState = new int[2];
    // decoded PCM waiting to be read, oldest bytes dropped when full
    private static final byte[] pcm = new byte[64 * 1024];
    private static int pcmStart;
    private static int pcmSize;

    public static Adpcm getInstance() {
        return instance;
    }

    /**
     * Encodes len bytes of PCM into out and returns the number of bytes written (len / 4, capped
     * at out.length).
     */
    public static synchronized int adpcm_coder(byte[] in, int len, byte[] out) {
        int count = Math.min(len / 4, out.length);
        for (int i = 0; i < count; i++) {
            int low = encode((short) ((in[4 * i] & 0xff) | (in[4 * i + 1] << 8)));
            int high = encode((short) ((in[4 * i + 2] & 0xff) | (in[4 * i + 3] << 8)));
            out[i] = (byte) (low | (high << 4));
        }
        return count;
    }

    /**
     * Decodes len bytes into the PCM queue and returns the number of PCM bytes added.
     */
    public static synchronized int adpcm_decoder(byte[] in, int len) {
        for (int i = 0; i < len; i++) {
            queue(step(decState, in[i] & 0x0f));
            queue(step(decState, (in[i] >> 4) & 0x0f));
        }
        return len * 4;
    }

    /**
     * Moves up to len queued PCM bytes into out; returns the count, 0 when nothing is queued.
     */
    public static synchronized int adpcm_readdata(byte[] out, int len) {
        int count = Math.min(Math.min(len, out.length), pcmSize);
        for (int i = 0; i < count; i++) {
            out[i] = pcm[(pcmStart + i) % pcm.length];
        }
        pcmStart = (pcmStart + count) % pcm.length;
        pcmSize -= count;
        return count;
    }

    private static int encode(int sample) {
        int step = STEP_TABLE[encState[1]];
        int diff = sample - encState[0];
        int code = 0;
        if (diff < 0) {
            code = 8;
            diff = -diff;
        }
        if (diff >= step) {
            code |= 4;
            diff -= step;
        }
        if (diff >= step >> 1) {
            code |= 2;
            diff -= step >> 1;
        }
        if (diff >= step >> 2) {
            code |= 1;
        }
        step(encState, code);
        return code;
    }

    private static int step(int[] state, int code) {
        int step = STEP_TABLE[state[1]];
        int delta = step >> 3;
        if ((code & 4) != 0) delta += step;
        if ((code & 2) != 0) delta += step >> 1;
        if ((code & 1) != 0) delta += step >> 2;
        int value = state[0] + ((code & 8) != 0 ? -delta : delta);
        state[0] = Math.max(-32768, Math.min(32767, value));
        state[1] = Math.max(0, Math.min(STEP_TABLE.length - 1, state[1] + INDEX_TABLE[code]));
        return state[0];
    }

    private static void queue(int sample) {
        put((byte) sample);
        put((byte) (sample >> 8));
    }

    private static void put(byte b) {
        if (pcmSize == pcm.length) {
            pcmStart = (pcmStart + 1) % pcm.length;
            pcmSize--;
        }
        pcm[(pcmStart + pcmSize) % pcm.length] = b;
        pcmSize++;
    }
}
