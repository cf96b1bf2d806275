// A plain stand-in for the app's cloud server, written for this project: HTTP (the Retrofit
// ApiService paths) and the push socket, both answering from one in-memory World.
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class CloudServer {
    /** The job areas; a new area class goes in this list. */
    static final List<Area> AREAS = Arrays.asList(new AccountApi(), new HomeApi(), new ControlApi(), new FamilyApi(),
            new MessageApi(), new SceneApi(), new TaskApi(), new ElectricApi(), new MusicApi(), new CameraApi());

    public final World world;
    private final Map<String, Area.Handler> routes = new HashMap<>();
    private HttpServer http;
    private Sockets sockets;

    private CloudServer(World world) {
        this.world = world;
        for (Area a : AREAS) a.register(routes, world);
    }

    /** Starts both servers (port 0 = a free port), with the world read from dataFile. */
    public static CloudServer start(int httpPort, int wsPort, String dataFile) throws Exception {
        CloudServer s = new CloudServer(World.load(dataFile));
        s.sockets = new Sockets(wsPort, s.world);
        s.world.sockets = s.sockets;
        s.sockets.start();
        s.sockets.await();
        s.http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        s.http.createContext("/", s::serve);
        s.http.createContext("/images/", ex -> AccountApi.file(ex, s.world));
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        try {
            sockets.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int wsPort() { return sockets.getPort(); }

    public Sockets sockets() { return sockets; }

    /** The verification code last sent to this phone (the SMS stand-in), or null. */
    public String lastCode(String phone) {
        synchronized (world) {
            return world.codes.get(phone);
        }
    }

    private void serve(HttpExchange ex) {
        int status = 200;
        JsonElement answer;
        String path = ex.getRequestURI().getPath();
        try {
            Req r = new Req(ex);
            Area.Handler h = routes.get(r.path);
            if (h == null && r.path.lastIndexOf('/') > 0) {
                h = routes.get(r.path.substring(0, r.path.lastIndexOf('/')) + "/*");
                r.pathParam = r.path.substring(r.path.lastIndexOf('/') + 1);
            }
            if (h == null) {
                status = 404;
                answer = Reply.envelope(false, "404", "stand-in server has no endpoint " + r.path);
            } else {
                synchronized (world) {
                    if (r.token != null && !r.token.isEmpty()) {
                        r.tokenUser = World.first(world.accounts, a -> r.token.equals(a.token));
                        if (r.tokenUser == null) throw Reply.fail("1003", "登录已失效，请重新登录");
                    }
                    answer = h.handle(r);
                }
            }
        } catch (Reply.Fail f) {
            answer = Reply.envelope(false, f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Reply.envelope(false, "500", String.valueOf(e));
        }
        boolean ok = answer.isJsonObject() && ((JsonObject) answer).get("result").getAsBoolean();
        System.out.println("[stand-in http] " + ex.getRequestMethod() + " " + path + " -> " + (ok ? "ok" : answer));
        try {
            byte[] out = World.G.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    public static void main(String[] args) throws Exception {
        CloudServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 8083,
                args.length > 2 ? args[2] : "stubs/server/world.json");
        System.out.println("[stand-in] cloud server: http port " + s.httpPort() + ", socket port " + s.wsPort());
        Thread.currentThread().join();
    }
}
