// A plain stand-in for the app's cloud server, written for this project: music and speakers. A
// speaker (World.speakers, by the device's uuid) has its stored tracks and what it plays now.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class MusicApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
        routes.put("api/device/get/music/list", r -> {
            JsonObject s = speaker(w, r);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("musics", s.has("musics") ? s.get("musics") : new JsonArray());
            return Reply.ok(body);
        });
        routes.put("api/device/play/voice", r -> {
            JsonObject s = speaker(w, r);
            JsonObject playing = new JsonObject();
            playing.addProperty("type", r.s("type"));
            if ("file".equals(r.s("type"))) {
                JsonElement track = null;
                if (s.has("musics")) for (JsonElement m : s.getAsJsonArray("musics"))
                    if (m.getAsJsonObject().get("index").getAsInt() == r.i("index", -1)) track = m;
                if (track == null) throw Reply.fail("设备上没有这首歌曲");
                playing.add("index", track.getAsJsonObject().get("index"));
                playing.add("fileName", track.getAsJsonObject().get("fileName"));
            } else if ("txt".equals(r.s("type"))) {
                playing.addProperty("voiceTxt", r.need("voiceTxt"));
            } else {
                throw Reply.fail("参数错误");
            }
            s.add("playing", playing);
            return Reply.ok("txt".equals(r.s("type")) ? "播报成功" : "播放成功", null);
        });
    }

    /** The music device or speaker named by uuid (type 0x9000A or 0x9000B), online, in the caller's family. */
    private static JsonObject speaker(World w, Req r) {
        World.Device d = r.device(w, r.need("uuid"));
        if (!"0x9000A".equals(d.deviceType) && !"0x9000B".equals(d.deviceType)) throw Reply.fail("该设备不是音乐设备");
        if (d.online == 0) throw Reply.fail("设备不在线");
        JsonObject s = World.first(w.speakers, x -> d.uuid.equals(World.str(x, "uuid")));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("uuid", d.uuid);
            s.add("musics", new JsonArray());
            w.speakers.add(s);
        }
        return s;
    }
}
