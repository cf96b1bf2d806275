// Plain stand-in for the sound-wave Wi-Fi encoder library (voice.encoder.DataEncoder), written for this project.
// The payload is hex: two digits of SSID byte length, the SSID bytes, then the password bytes (UTF-8).
package voice.encoder;

import java.nio.charset.StandardCharsets;

public class DataEncoder {

    public static String encodeSSIDWiFi(String ssid, String pwd) {
        byte[] name = (ssid == null ? "" : ssid).getBytes(StandardCharsets.UTF_8);
        byte[] pass = (pwd == null ? "" : pwd).getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(String.format("%02x", name.length & 0xff));
        for (byte b : name) {
            sb.append(String.format("%02x", b & 0xff));
        }
        for (byte b : pass) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
