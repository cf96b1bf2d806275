/*
 * Checks ApiClient's register call against HttpServers on loopback. Each test points
 * Constant.API_CLIENT_HOST at a server, calls register, and then inspects both the decoded result
 * and what the server recorded. serve() starts a server whose handler appends the path and the
 * access_token header to seen. register() subscribes and pumps the main looper until a result or
 * an error lands. tearDown restores the static host, clears the stored token and stops every
 * server, so none of this shared state carries over to the next test.
 */
package com.evbetra.smarthome.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evbetra.smarthome.http.entity.RegisterEntity;
import com.evbetra.smarthome.http.sp.UserSp;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

/** Every server call goes through ApiClient: host from Constant, token header, project converter, main-thread delivery. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * The host value at construction, kept so that tearDown can put the static field back.
     */
    private final String host = Constant.API_CLIENT_HOST;
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * Synchronized because the server's handler adds entries on its own thread while the test
     * thread reads them.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    /** Starts a server on 127.0.0.1 that records "path token" and answers with the status and text given. */
    private String serve(int status, String answer) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A missing header makes getFirst return null, which is recorded as the text "null";
            // the first test expects exactly that.
            seen.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("access_token"));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        servers.add(server);
        // Returned without a scheme or trailing slash, so callers can test both host forms.
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Calls register as the app does and waits for the answer or the error, which must arrive on the main thread. */
    private Object register() throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        // One consumer handles both success and error. Anything delivered off the main thread is
        // replaced by a marker string, so the tests' casts fail instead of passing.
        Consumer<Object> deliver = r -> got.set(Looper.myLooper() == Looper.getMainLooper() ? r : "off the main thread");
        ApiClient.getApi().register(Collections.singletonMap("userPhone", "13800000000")).subscribe(deliver, deliver);
        // Polls up to 100 times at 50 ms each, about 5 s in all. Each pass idles the paused main
        // looper so that a delivery posted there can run. If nothing arrives, the method returns
        // null.
        for (int i = 0; i < 100 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return got.get();
    }

    @After
    public void tearDown() {
        Constant.API_CLIENT_HOST = host;
        UserSp.getInstance().setToken(null);
        for (HttpServer server : servers) server.stop(0);
    }

    @Test
    public void followsTheHostAndSendsTheTokenOnlyWhenStored() throws Exception {
        UserSp.getInstance().setToken(null);
        Constant.API_CLIENT_HOST = "http://" + serve(200, "{\"result\":true,\"body\":{\"userNo\":\"one\"}}") + "/";
        RegisterEntity first = (RegisterEntity) register();
        assertEquals("one", first.body.userNo);
        assertEquals("/api/user/register null", seen.get(0));

        // a host without scheme and slash, as typed on the login screen; the converter turns body [] into null
        UserSp.getInstance().setToken("tok");
        Constant.API_CLIENT_HOST = serve(200, "{\"result\":true,\"message\":\"two\",\"body\":[]}");
        RegisterEntity second = (RegisterEntity) register();
        assertEquals("two", second.message);
        assertNull(second.body);
        assertEquals("/api/user/register tok", seen.get(1));
    }

    @Test
    public void failuresArriveAsErrors() throws Exception {
        Constant.API_CLIENT_HOST = serve(500, "oops");
        // A 500 status arrives as Retrofit's HttpException carrying that code.
        assertEquals(500, ((HttpException) register()).code());

        // The host still points at the stopped server, so the next connection fails and arrives as
        // an IOException.
        servers.get(0).stop(0);
        assertTrue(register() instanceof IOException);
    }
}
