// Plain stand-in for the sound-wave library's listener (voice.encoder.VoicePlayerListener), written for this project.
package voice.encoder;

public interface VoicePlayerListener {
    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}
