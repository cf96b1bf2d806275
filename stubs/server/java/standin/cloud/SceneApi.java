// A plain stand-in for the app's cloud server, written for this project: scenes (list, models, create or
// edit, rename, delete, run). A scene write keeps the gateway busy for BUSY_S seconds while it syncs; a
// rename or delete in that window is still taken but answered code "1012" with delaytime BUSY_S (the app
// waits and reloads), while a save or a run in that window is refused with that code.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneApi implements Area {
    static final int BUSY_S = 5;

    @Override
    public void register(Map<String, Handler> routes, World w) {
        Map<String, Long> busyUntil = new HashMap<>();
        routes.put("api/scene/model", r -> {
            r.user(w);
            return Reply.ok(w.sceneModels);
        });
        routes.put("api/scene/trigger", r -> {
            World.Gateway g = r.gateway(w);
            if (g.online == 0) throw Reply.fail("网关不在线");
            long left = busyUntil.getOrDefault(g.gatewayId, 0L) - System.currentTimeMillis();
            if (left > 0) {
                JsonObject o = Reply.envelope(false, "1012", "网关正在同步场景，请" + (left / 1000 + 1) + "秒后再试");
                o.addProperty("delaytime", BUSY_S);
                return o;
            }
            for (JsonObject s : pick(w, g, r.json, "scenes")) run(w, s);
            return Reply.ok("场景已执行", null);
        });
        routes.put("api/scene/set", r -> {
            World.Gateway g = r.gateway(w);
            admin(w, r, g);
            if (busyUntil.getOrDefault(g.gatewayId, 0L) > System.currentTimeMillis()) {
                JsonObject o = Reply.envelope(true, "1012", "网关正在同步场景，请稍后再保存");
                o.addProperty("delaytime", BUSY_S);
                return o;
            }
            JsonArray list = r.json == null || !r.json.has("scenes") ? new JsonArray() : r.json.getAsJsonArray("scenes");
            if (list.size() == 0) throw Reply.fail("参数错误");
            for (JsonElement e : list) {
                JsonObject in = e.getAsJsonObject();
                String name = World.str(in, "sceneName"), id = World.str(in, "sceneID");
                JsonArray members = in.has("sceneMembers") ? in.getAsJsonArray("sceneMembers") : new JsonArray();
                if (name == null || name.trim().isEmpty()) throw Reply.fail("请输入场景名称");
                if (members.size() == 0) throw Reply.fail("请先选择设备");
                JsonObject found = id == null ? null : scene(w, g.gatewayId, id), s = found;
                if (id != null && found == null) throw Reply.fail("场景不存在");
                if (World.first(w.scenesOf(g.gatewayId), x -> x != found && name.equals(World.str(x, "sceneName"))) != null)
                    throw Reply.fail("场景名称已存在");
                if (s == null) {
                    s = new JsonObject();
                    int n = w.scenesOf(g.gatewayId).stream().mapToInt(x -> Integer.parseInt(World.str(x, "sceneId"))).max().orElse(0) + 1;
                    String key = w.nextId("S");
                    s.addProperty("id", key);
                    s.addProperty("scSceneId", key);
                    s.addProperty("sceneId", String.valueOf(n));
                    s.addProperty("gatewayId", g.gatewayId);
                    s.addProperty("isLnk", "0");
                    s.addProperty("lnkOrder", "0");
                    s.addProperty("createtime", World.now());
                    s.add("scenes", new JsonObject());
                    w.scenes.add(s);
                }
                String model = World.str(in, "sceneModelId");
                JsonObject m = model == null ? null : World.first(w.sceneModels, x -> model.equals(World.str(x, "sceneModelId")));
                s.addProperty("sceneName", name);
                s.addProperty("sceneModelId", model);
                s.addProperty("iconId", World.str(in, "iconId"));
                s.addProperty("iconbUrl", m == null ? "" : World.str(m, "iconbUrl"));
                s.addProperty("iconsUrl", m == null ? "" : World.str(m, "iconsUrl"));
                s.addProperty("updatetime", World.now());
                JsonObject inner = s.getAsJsonObject("scenes");
                inner.addProperty("sceneID", World.str(s, "sceneId"));
                inner.addProperty("sceneName", name);
                inner.add("sceneMembers", members);
            }
            return busy(busyUntil, g, "场景已保存");
        });
        routes.put("api/scene/rename", r -> {
            World.Gateway g = gatewayOf(w, r);
            admin(w, r, g);
            String name = r.need("sceneName").trim();
            JsonObject s = scene(w, g.gatewayId, r.need("sceneId"));
            if (s == null) throw Reply.fail("场景不存在");
            if (World.first(w.scenesOf(g.gatewayId), x -> x != s && name.equals(World.str(x, "sceneName"))) != null) throw Reply.fail("场景名称已存在");
            s.addProperty("sceneName", name);
            s.getAsJsonObject("scenes").addProperty("sceneName", name);
            return busy(busyUntil, g, "修改成功");
        });
        routes.put("api/scene/delete", r -> {
            World.Gateway g = r.gateway(w);
            admin(w, r, g);
            List<JsonObject> gone = pick(w, g, r.json, "scenes");
            w.scenes.removeAll(gone);
            return busy(busyUntil, g, "删除成功");
        });
    }

    /** The scenes a request names under key ([{"sceneID":..}]); an unknown one fails. */
    static List<JsonObject> pick(World w, World.Gateway g, JsonObject body, String key) {
        JsonArray list = body == null || !body.has(key) ? new JsonArray() : body.getAsJsonArray(key);
        if (list.size() == 0) throw Reply.fail("参数错误");
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : list) {
            JsonObject s = scene(w, g.gatewayId, String.valueOf(World.str(e.getAsJsonObject(), "sceneID")));
            if (s == null) throw Reply.fail("场景不存在");
            out.add(s);
        }
        return out;
    }

    static JsonObject scene(World w, String gatewayId, String sceneId) {
        return World.first(w.scenesOf(gatewayId), s -> sceneId.equals(World.str(s, "sceneId")));
    }

    /** The gateway named in the request, else the caller's current family's gateway. */
    static World.Gateway gatewayOf(World w, Req r) {
        if (!r.s("gatewayId").isEmpty()) return r.gateway(w);
        World.Family f = w.homeOf(r.user(w));
        World.Gateway g = f == null || f.gatewayId == null ? null : w.gateway(f.gatewayId);
        if (g == null) throw Reply.fail("未添加网关");
        return g;
    }

    /** Only the family's owner (level 0) may change its scenes, linkages and light groups. */
    static void admin(World w, Req r, World.Gateway g) {
        World.Member m = w.member(w.familyOfGateway(g.gatewayId), r.user(w).userNo);
        if (m == null || m.level != 0) throw Reply.fail("您没有该操作的权限");
    }

    private static JsonObject busy(Map<String, Long> busyUntil, World.Gateway g, String message) {
        long now = System.currentTimeMillis();
        boolean was = busyUntil.getOrDefault(g.gatewayId, 0L) > now;
        busyUntil.put(g.gatewayId, now + BUSY_S * 1000L);
        if (!was) return Reply.ok(message, null);
        JsonObject o = Reply.envelope(true, "1012", "网关正在同步场景，" + BUSY_S + "秒后生效");
        o.addProperty("delaytime", BUSY_S);
        return o;
    }

    /** Runs a scene: each member device takes its recorded state, after its own delay. */
    static void run(World w, JsonObject s) {
        JsonObject inner = s.getAsJsonObject("scenes");
        if (inner == null || !inner.has("sceneMembers")) return;
        for (JsonElement e : inner.getAsJsonArray("sceneMembers")) {
            JsonObject m = e.getAsJsonObject();
            World.Device d = w.device(String.valueOf(World.str(m, "uuid")));
            if (d == null || d.deviceId == 355 || d.deviceId == 800) continue;
            int delay = m.has("delayTime") ? m.get("delayTime").getAsInt() : 0;
            later(w, delay, () -> act(w, d, num(World.str(m, "status"), 0), World.str(m, "brightness"), "场景" + World.str(s, "sceneName")));
        }
    }

    /** Runs now (the caller holds the world's lock) or after the delay, then under the lock. */
    static void later(World w, int seconds, Runnable job) {
        if (seconds <= 0) {
            job.run();
            return;
        }
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(seconds * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (w) {
                job.run();
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Sets a device as a scene or linkage asks: on/off (curtain 0 close, 1 open, 2 pause), level 0-255 if given; logs and pushes it. */
    static void act(World w, World.Device d, int status, String level, String by) {
        boolean curtain = d.deviceId == 512 || d.deviceId == 514, dims = d.deviceId == 256 || d.deviceId == 528;
        int lv = num(level, -1);
        d.onoff = curtain ? Math.max(0, Math.min(2, status)) : (status != 0 ? 1 : 0);
        if (curtain && d.onoff != 2) d.level = lv >= 0 ? Math.min(255, lv) : d.onoff == 1 ? 255 : 0;
        if (dims && d.onoff == 1 && lv > 0) d.level = Math.min(255, lv);
        d.updateTime = World.now();
        w.log(d, 2, by + (curtain && d.onoff == 2 ? "暂停" : d.onoff != 0 ? "打开" : "关闭"));
        w.pushState(d);
        if (curtain || dims) w.pushLevel(d);
    }

    static int num(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
