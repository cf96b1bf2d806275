// A plain stand-in for the gateway device, written for this project: it listens on UDP for the app's
// AirKiss packets, decodes their lengths back into the Wi-Fi name and password (magic code, prefix
// code, data sequences, each checked by its CRC-8) and, once it has them, answers as a gateway that
// has joined the Wi-Fi: UDP datagrams holding the random char, sent to the app's reply port.
package standin.gateway;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AirKissGateway {
    /** What the gateway decoded (null until it has all of it). */
    public volatile String ssid, password;
    /** Whether it answers once it has decoded (false: a gateway that never comes online). */
    public volatile boolean answer = true;

    private final DatagramSocket socket;
    private final int replyPort;
    private final int[] last = new int[4];
    private final List<Integer> seq = new ArrayList<>();
    private final byte[] data = new byte[128];
    private final boolean[] have = new boolean[128];
    private int total = -1, ssidCrc, pwdLength = -1;

    private AirKissGateway(int replyPort) throws IOException {
        this.replyPort = replyPort;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    /** Listens on a free loopback port (port()); answers go to replyPort on the sender's address. */
    public static AirKissGateway start(int replyPort) throws IOException {
        AirKissGateway g = new AirKissGateway(replyPort);
        Thread t = new Thread(g::listen, "airkiss-gateway");
        t.setDaemon(true);
        t.start();
        return g;
    }

    public int port() { return socket.getLocalPort(); }

    public void stop() { socket.close(); }

    private void listen() {
        DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
        try {
            while (ssid == null) {
                socket.receive(p);
                length(p.getLength());
                if (ssid != null && answer) reply(p.getAddress());
            }
        } catch (IOException | InterruptedException e) {
            // stopped
        }
    }

    private void reply(InetAddress to) throws IOException, InterruptedException {
        byte[] random = {data[pwdLength]};
        for (int i = 0; i < 20; i++) {
            socket.send(new DatagramPacket(random, 1, to, replyPort));
            Thread.sleep(10);
        }
    }

    /** One packet length of the stream. */
    private void length(int l) {
        System.arraycopy(last, 1, last, 0, 3);
        last[3] = l;
        if (l >= 0x100) {
            seq.add(l);
            if (seq.size() == 6) block();
        } else if (l >= 0x80) {
            if (seq.size() >= 2) block();
            seq.add(l);
        } else {
            block();
            if (high(0) == 0 && high(1) == 1 && high(2) == 2 && high(3) == 3) {
                total = ((last[0] == 8 ? 0 : last[0]) << 4) | (last[1] & 0xF);
                ssidCrc = low(2) << 4 | low(3);
            } else if (high(0) == 4 && high(1) == 5 && high(2) == 6 && high(3) == 7
                    && crc8(new byte[]{(byte) (low(0) << 4 | low(1))}) == (low(2) << 4 | low(3))) {
                pwdLength = low(0) << 4 | low(1);
            }
        }
    }

    private int high(int i) { return last[i] >> 4; }

    private int low(int i) { return last[i] & 0xF; }

    /** A data sequence: header CRC, index, then up to 4 bytes; kept when its CRC matches. */
    private void block() {
        List<Integer> s = new ArrayList<>(seq);
        seq.clear();
        if (s.size() < 3 || s.get(0) >= 0x100 || s.get(1) >= 0x100) return;
        byte[] content = new byte[s.size() - 1];
        content[0] = (byte) (s.get(1) & 0x7F);
        for (int i = 2; i < s.size(); i++) content[i - 1] = (byte) (s.get(i) & 0xFF);
        int index = content[0];
        if ((crc8(content) & 0x7F) != (s.get(0) & 0x7F) || index * 4 + content.length - 1 > data.length) return;
        for (int i = 1; i < content.length; i++) {
            data[index * 4 + i - 1] = content[i];
            have[index * 4 + i - 1] = true;
        }
        complete();
    }

    private void complete() {
        if (total < 0 || pwdLength < 0 || pwdLength >= total) return;
        for (int i = 0; i < total; i++) if (!have[i]) return;
        byte[] name = Arrays.copyOfRange(data, pwdLength + 1, total);
        if (crc8(name) != ssidCrc) return;
        password = new String(data, 0, pwdLength, StandardCharsets.UTF_8);
        ssid = new String(name, StandardCharsets.UTF_8);
    }

    /** CRC-8/MAXIM (polynomial 0x31, reflected), as AirKiss uses. */
    static int crc8(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            int x = b & 0xFF;
            for (int i = 0; i < 8; i++) {
                boolean mix = ((crc ^ x) & 1) != 0;
                crc >>>= 1;
                if (mix) crc ^= 0x8C;
                x >>>= 1;
            }
        }
        return crc & 0xFF;
    }
}
