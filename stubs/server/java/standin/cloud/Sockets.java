// A plain stand-in for the app's cloud server, written for this project: the push socket. It sends
// "Login:" on connect, takes "<bindid> <bindstr>" back, echoes "HeartBeat" and pushes gateway events.
package standin.cloud;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Sockets extends WebSocketServer {
    private final World world;
    private final CountDownLatch started = new CountDownLatch(1);

    Sockets(int port, World world) {
        super(new InetSocketAddress(port));
        this.world = world;
        setReuseAddr(true);
    }

    void await() throws InterruptedException {
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("socket server did not start");
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.send("Login:");
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        if (text.contains("HeartBeat")) {
            conn.send("HeartBeat");
            return;
        }
        if (conn.getAttachment() != null) return;
        String[] p = text.trim().split(" ");
        World.Gateway g;
        synchronized (world) {
            g = p.length != 2 ? null : World.first(world.gateways, x -> x.bindid.equals(p[0]) && x.bindstr.equals(p[1]));
        }
        if (g == null) {
            System.out.println("[stand-in socket] login refused: " + p[0]);
            conn.close(4001, "login failed");
        } else {
            conn.setAttachment(g.gatewayId);
            System.out.println("[stand-in socket] gateway " + g.gatewayId + " logged in");
        }
    }

    /** Sends text to every socket logged in for the gateway. */
    void send(String gatewayId, String text) {
        for (WebSocket c : getConnections()) {
            if (gatewayId != null && gatewayId.equals(c.getAttachment()) && c.isOpen()) c.send(text);
        }
    }

    /** Number of sockets logged in for the gateway (for tests). */
    public int loggedIn(String gatewayId) {
        int n = 0;
        for (WebSocket c : getConnections()) if (gatewayId.equals(c.getAttachment()) && c.isOpen()) n++;
        return n;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
        System.out.println("[stand-in socket] " + ex);
    }
}
