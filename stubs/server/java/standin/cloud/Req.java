// A plain stand-in for the app's cloud server, written for this project: one parsed request
// (query, form-urlencoded fields, JSON body, multipart parts) and the user/gateway look-ups.
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public static class Part {
        public String name, filename, contentType;
        public byte[] data;
    }

    public final String method, path, token;
    /** The Host header: the address the app reached this server under. */
    public final String host;
    public String pathParam;
    public final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
    public JsonObject json;
    public final List<Part> parts = new ArrayList<>();
    /** The account the access_token header names (null when no token was sent). */
    public World.Account tokenUser;

    Req(HttpExchange ex) throws Exception {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        token = ex.getRequestHeaders().getFirst("access_token");
        host = ex.getRequestHeaders().getFirst("Host");
        decode(ex.getRequestURI().getRawQuery(), query);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), form);
        } else if (body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) json = e.getAsJsonObject();
        }
    }

    /** A field from the JSON body, the form, a text part or the query, in that order ("" if absent). */
    public String s(String key) {
        if (json != null && json.has(key) && !json.get(key).isJsonNull()) {
            JsonElement e = json.get(key);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (form.containsKey(key)) return form.get(key);
        return query.getOrDefault(key, "");
    }

    public int i(String key, int def) {
        try {
            return Integer.parseInt(s(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A field that must be present, else result false "参数错误". */
    public String need(String key) {
        String v = s(key);
        if (v.isEmpty()) throw Reply.fail("参数错误");
        return v;
    }

    /** The caller: the token's account if a token was sent, else the account named by userNo. */
    public World.Account user(World w) {
        if (tokenUser != null) return tokenUser;
        World.Account a = w.account(s("userNo"));
        if (a == null) throw Reply.fail("用户不存在");
        return a;
    }

    /** The gateway named by gatewayId, which must belong to a family the caller is a member of. */
    public World.Gateway gateway(World w) {
        World.Gateway g = w.gateway(need("gatewayId"));
        if (g == null) throw Reply.fail("网关不存在");
        World.Family f = w.familyOfGateway(g.gatewayId);
        if (f == null || w.member(f, user(w).userNo) == null) throw Reply.fail("没有该网关的权限");
        return g;
    }

    public World.Device device(World w, String uuid) {
        World.Device d = w.device(uuid);
        if (d == null) throw Reply.fail("无此设备,请确认设备编号");
        World.Family f = w.familyOfGateway(d.gatewayId);
        if (f == null || w.member(f, user(w).userNo) == null) throw Reply.fail("没有该设备的权限");
        return d;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void decode(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 2 > body.length || body[start] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            p.filename = head.contains("filename=") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            p.contentType = head.toLowerCase().contains("content-type:") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1") : null;
            p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            parts.add(p);
            if (p.filename == null) form.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
