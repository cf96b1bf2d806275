// Plain stand-in for the sound-wave player (voice.encoder.VoicePlayer), written for this project.
// It plays nothing audible: play() reports onPlayStart, waits about 100 ms plus muteInterval per
// play round on a background thread, then reports onPlayEnd. The last data played is kept in lastData.
package voice.encoder;

public class VoicePlayer {
    public static volatile String lastData;
    private int[] freqs;
    private VoicePlayerListener listener;
    private volatile boolean stopped = true;
    private Thread thread;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    public synchronized void play(String data, final int playCount, final int muteInterval) {
        stop();
        lastData = data;
        stopped = false;
        thread = new Thread(() -> {
            VoicePlayerListener l = listener;
            if (l != null) {
                l.onPlayStart(VoicePlayer.this);
            }
            try {
                for (int i = 0; i < Math.max(1, playCount); i++) {
                    Thread.sleep(100 + Math.max(0, muteInterval));
                }
            } catch (InterruptedException ignored) {
            }
            synchronized (VoicePlayer.this) {
                if (thread == Thread.currentThread()) {
                    stopped = true;
                    thread = null;
                }
            }
            if (l != null) {
                l.onPlayEnd(VoicePlayer.this);
            }
        }, "voice-player");
        thread.start();
    }

    public synchronized void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public boolean isStopped() {
        return stopped;
    }
}
