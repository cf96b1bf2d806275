// A plain stand-in for the app's cloud server, written for this project: the answer envelope
// (BaseResp/CodeEntity: result, message, nowTime, code, delaytime, body) and the error path.
package standin.cloud;

import com.google.gson.JsonObject;

public final class Reply {
    private Reply() {
    }

    /** Thrown by a handler: answers result false with this message (CommonObserver shows it). */
    public static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static Fail fail(String message) { return new Fail("-1", message); }

    public static Fail fail(String code, String message) { return new Fail(code, message); }

    public static JsonObject ok() { return ok("操作成功", null); }

    public static JsonObject ok(Object body) { return ok("操作成功", body); }

    public static JsonObject ok(String message, Object body) {
        JsonObject o = envelope(true, "200", message);
        if (body != null) o.add("body", World.G.toJsonTree(body));
        return o;
    }

    static JsonObject envelope(boolean result, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("nowTime", System.currentTimeMillis());
        o.addProperty("delaytime", 0);
        return o;
    }
}
