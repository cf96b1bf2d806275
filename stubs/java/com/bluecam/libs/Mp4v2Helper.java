// Plain stand-in for the bluecam SDK class Mp4v2Helper (native mp4v2 muxer), written for this project.
// It writes the H.264 video it is given to the file as a raw Annex-B stream (not an MP4 container);
// audio is accepted and dropped. Calls return 0 on success and -1 when no file is open.
package com.bluecam.libs;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Mp4v2Helper {
    private static OutputStream out;
    private static boolean videoTrack;

    public static synchronized int initMp4Encoder(String file, int width, int height) {
        closeMp4Encoder();
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized int closeMp4Encoder() {
        videoTrack = false;
        if (out == null) {
            return -1;
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
        return 0;
    }

    public static synchronized int mp4VEncode(byte[] data, int len) {
        if (out == null) {
            return -1;
        }
        try {
            out.write(data, 0, len);
            videoTrack = true;
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized int mp4AEncode(byte[] data, int len) {
        return out == null ? -1 : 0;
    }

    /**
     * 1 while a file is open, else 0.
     */
    public static synchronized int checkMp4() {
        return out == null ? 0 : 1;
    }

    /**
     * 1 once video has been written to the open file, else -1.
     */
    public static synchronized int findMp4VideoTrack() {
        return out != null && videoTrack ? 1 : -1;
    }
}
