// A plain stand-in for the app's cloud server, written for this project: device control screens (IR remotes, locks, sensors, air conditioning).
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ControlApi implements Area {
    private static final String[] REMOTE_NAMES = {"", "空调", "电视", "机顶盒", "自定义"};

    @Override
    public void register(Map<String, Handler> routes, World w) {
        routes.put("api/device/getinfo", r -> {
            World.Device d = dev(w, r, devs(r).get(0));
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("battery", d.battery);
            b.put("lastvalue", World.lastvalue(d));
            b.put("onoff", d.onoff);
            b.put("zonetype", d.zonetype);
            return Reply.ok(b);
        });
        routes.put("api/device/getlanterninfo", r -> {
            World.Device d = dev(w, r, devs(r).get(0));
            Map<String, Object> b = ids(d);
            b.put("onoff", String.valueOf(d.onoff));
            b.put("brightness", String.valueOf(d.level));
            b.put("hue", String.valueOf(d.hue));
            b.put("saturation", String.valueOf(d.saturation));
            b.put("ct", String.valueOf(d.cct));
            return Reply.ok(Collections.singletonList(b));
        });
        routes.put("api/device/getlevel", r -> {
            World.Device d = dev(w, r, devs(r).get(0));
            Map<String, Object> b = ids(d);
            b.put("onoff", String.valueOf(d.onoff));
            b.put("brightness", d.level);
            return Reply.ok(Collections.singletonList(b));
        });
        routes.put("api/device/getSensorPush", r -> {
            World.Device d = dev(w, r, devs(r).get(0));
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("defense", d.defense);
            b.put("defenseStart", d.defenseStart);
            b.put("defenseStop", d.defenseStop);
            return Reply.ok(b);
        });
        routes.put("api/device/setSensorPush", r -> {
            for (JsonObject o : devs(r)) {
                World.Device d = dev(w, r, o);
                if (!World.isSensor(d)) throw Reply.fail("该设备不支持推送设置");
                d.defense = num(o, "defense");
                d.defenseStart = num(o, "defenseStart");
                d.defenseStop = num(o, "defenseStop");
            }
            return Reply.ok("设置成功", null);
        });
        routes.put("api/device/control/soundandlightalarmstate", r -> {
            for (JsonObject o : devs(r)) {
                World.Device d = live(w, dev(w, r, o));
                if (d.deviceId != 1027 && d.zonetype != 170) throw Reply.fail("该设备不是声光报警器");
                d.onoff = num(o, "state") != 0 ? 1 : 0;
                w.log(d, 2, d.onoff != 0 ? "报警" + num(o, "alarmtime") + "秒" : "停止报警");
                w.pushState(d);
            }
            return Reply.ok("指令已发送", null);
        });
        routes.put("api/device/get/pm", r -> {
            World.Device d = dev(w, r, r.s("uuid"));
            if (d.deviceId != 777) throw Reply.fail("该设备不是PM传感器");
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("PM1_0", d.pm1);
            state.put("PM2_5", d.pm25);
            state.put("PM10", d.pm10);
            return Reply.ok(Collections.singletonMap("state", state));
        });
        routes.put("api/device/lock/get/active", r -> {
            World.Device d = dev(w, r, devs(r).get(0));
            return Reply.ok(Collections.singletonList(Collections.singletonMap("value", d.online == 0 ? 0 : d.active)));
        });
        routes.put("api/device/lock/open", r -> {
            JsonObject o = devs(r).get(0);
            World.Device d = live(w, dev(w, r, o));
            if (d.deviceId != 10) throw Reply.fail("该设备不是门锁");
            if (d.active != 1) throw Reply.fail("门锁状态不可控");
            // The lock checks the code and reports on the socket: command 2 (remote unlock, result), then 0x0c (state 2 open).
            boolean ok = d.lockCode.equals(World.str(o, "value"));
            lockRecord(w, d, "0201" + (ok ? "00" : "01"));
            if (ok) {
                d.onoff = 1;
                w.log(d, 2, "远程开锁");
                lockRecord(w, d, "0c000002");
                d.lastvalue = "0c000002";
            }
            return Reply.ok("指令已发送", null);
        });
        routes.put("api/device/infrared/getFirmwareVersion", r -> {
            World.Device d = hub(w, r, devs(r).get(0));
            return Reply.ok(d.firmware.isEmpty() ? Collections.emptyList() : Collections.singletonList(Collections.singletonMap("value", d.firmware)));
        });
        routes.put("api/device/infrared/list", r -> {
            World.Device d = hub(w, r, devs(r).get(0));
            List<Map<String, Object>> body = new ArrayList<>();
            for (World.Remote x : World.all(w.remotes, x -> x.uuid.equals(d.uuid))) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("id", x.uuid + "-" + x.type);
                b.put("uuid", x.uuid);
                b.put("infraredName", x.name);
                b.put("infraredDeviceType", x.type);
                b.put("functionKey", x.functionKey);
                b.put("firmwareVersion", d.firmware);
                body.add(b);
            }
            return Reply.ok(body);
        });
        routes.put("api/device/infrared/match", r -> {
            JsonObject o = devs(r).get(0);
            World.Device d = live(w, hub(w, r, o));
            int type = num(o, "infraredDeviceType");
            if (type < 1 || type > 4) throw Reply.fail("不支持的遥控类型");
            World.Remote x = remote(w, d.uuid, type);
            if (x == null) {
                x = new World.Remote();
                x.uuid = d.uuid;
                x.type = type;
                x.name = REMOTE_NAMES[type];
                w.remotes.add(x);
            }
            return Reply.ok("匹配成功", Collections.singletonMap("infraredName", x.name));
        });
        routes.put("api/device/infrared/update", r -> {
            for (JsonObject o : devs(r)) {
                World.Remote x = existing(w, hub(w, r, o), o);
                String name = World.str(o, "InfraredName");
                if (name == null || name.trim().isEmpty()) throw Reply.fail("昵称不能为空");
                x.name = name.trim();
            }
            return Reply.ok("修改成功", null);
        });
        routes.put("api/device/infrared/delete", r -> {
            for (JsonObject o : devs(r)) w.remotes.remove(existing(w, hub(w, r, o), o));
            return Reply.ok("删除成功", null);
        });
        routes.put("api/device/infrared/control", r -> {
            JsonObject o = devs(r).get(0);
            World.Device d = live(w, hub(w, r, o));
            World.Remote x = existing(w, d, o);
            x.functionKey = num(o, "functionKey");
            w.log(d, 2, x.name + "按键" + x.functionKey);
            return Reply.ok("指令已发送", null);
        });
        Handler units = r -> {
            World.Device d = ac(w, r, r.s("uuid"));
            List<Map<String, Object>> body = new ArrayList<>();
            for (World.AcUnit u : World.all(w.acUnits, u -> u.uuid.equals(d.uuid))) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("id", u.uuid + "-" + u.cacId);
                b.put("uuid", u.uuid);
                b.put("cacId", u.cacId);
                b.put("mode", u.mode);
                b.put("state", u.state);
                b.put("windSpeed", u.windSpeed);
                b.put("temperature", String.valueOf(u.temperature));
                body.add(b);
            }
            return Reply.ok(body);
        };
        routes.put("api/device/get/centralaircondition", units);
        routes.put("api/device/get/centralaircondition/allstates", units);
        routes.put("api/device/set/centralaircondition/status", r -> setUnits(w, r, "state"));
        routes.put("api/device/set/centralaircondition/mode", r -> setUnits(w, r, "mode"));
        routes.put("api/device/set/centralaircondition/temperature", r -> setUnits(w, r, "temperature"));
        routes.put("api/device/set/centralaircondition/windspeed", r -> setUnits(w, r, "windSpeed"));
        routes.put("api/device/linking", r -> {
            for (JsonObject o : devs(r)) {
                World.Device d = dev(w, r, o);
                if (d.deviceId != 4) throw Reply.fail("该设备不是场景开关");
                String scene = World.str(o, "targetsceneid");
                JsonObject s = World.first(w.scenesOf(d.gatewayId), x -> scene != null && scene.equals(World.str(x, "sceneId")));
                if (s == null) throw Reply.fail("场景不存在");
                d.sceneId = scene;
                w.log(d, 2, "绑定场景" + World.str(s, "sceneName"));
            }
            return Reply.ok("绑定成功", null);
        });
    }

    /** One indoor-unit setting (CAirCCSetBody) for every child device listed. */
    private static JsonElement setUnits(World w, Req r, String field) {
        for (JsonObject o : devs(r)) {
            World.Device d = live(w, ac(w, r, World.str(o, "uuid")));
            JsonElement kids = o.get("childdevices");
            if (kids == null || !kids.isJsonArray() || kids.getAsJsonArray().size() == 0) throw Reply.fail("参数错误");
            for (JsonElement k : kids.getAsJsonArray()) {
                int cacId = num(k.getAsJsonObject(), "cacId"), v = num(k.getAsJsonObject(), "value");
                World.AcUnit u = World.first(w.acUnits, x -> x.uuid.equals(d.uuid) && x.cacId == cacId);
                if (u == null) throw Reply.fail("空调" + cacId + "不存在");
                switch (field) {
                    case "state": u.state = v != 0 ? 1 : 0; break;
                    case "mode": u.mode = v; break;
                    case "windSpeed": u.windSpeed = v; break;
                    default:
                        if (v < 16 || v > 30) throw Reply.fail("温度超出范围");
                        u.temperature = v;
                }
                w.log(d, 2, "空调" + cacId + " " + field + "=" + v);
            }
        }
        return Reply.ok("设置成功", null);
    }

    private static List<JsonObject> devs(Req r) {
        JsonElement devs = r.json == null ? null : r.json.get("devs");
        if (devs == null || !devs.isJsonArray() || devs.getAsJsonArray().size() == 0) throw Reply.fail("参数错误");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : (JsonArray) devs) l.add(e.getAsJsonObject());
        return l;
    }

    private static World.Device dev(World w, Req r, JsonObject o) { return dev(w, r, World.str(o, "uuid")); }

    private static World.Device dev(World w, Req r, String uuid) { return r.device(w, uuid == null ? "" : uuid); }

    private static World.Device hub(World w, Req r, JsonObject o) {
        World.Device d = dev(w, r, o);
        if (d.deviceId != 355) throw Reply.fail("该设备不是红外转发器");
        return d;
    }

    private static World.Device ac(World w, Req r, String uuid) {
        World.Device d = dev(w, r, uuid);
        if (d.deviceId != 800) throw Reply.fail("该设备不是中央空调网关");
        return d;
    }

    /** Commands reach only a device that is online behind an online gateway. */
    private static World.Device live(World w, World.Device d) {
        World.Gateway g = w.gateway(d.gatewayId);
        if (g == null || g.online == 0) throw Reply.fail("网关不在线");
        if (d.online == 0) throw Reply.fail("设备不在线");
        return d;
    }

    private static World.Remote remote(World w, String uuid, int type) { return World.first(w.remotes, x -> x.uuid.equals(uuid) && x.type == type); }

    private static World.Remote existing(World w, World.Device hub, JsonObject o) {
        World.Remote x = remote(w, hub.uuid, num(o, "infraredDeviceType"));
        if (x == null) throw Reply.fail("未找到该遥控设备");
        return x;
    }

    private static Map<String, Object> ids(World.Device d) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("uuid", d.uuid);
        b.put("deviceuid", String.valueOf(d.deviceUid));
        b.put("devicetype", String.format("0x%04X", d.deviceId));
        b.put("online", String.valueOf(d.online));
        return b;
    }

    /** A lock report (records, cid 0x0101, aid 0xF0F5) as the gateway forwards it. */
    private static void lockRecord(World w, World.Device d, String value) {
        World.Gateway g = w.gateway(d.gatewayId);
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("bindid", g == null ? "" : g.bindid);
        rec.put("deviceuid", d.deviceUid);
        rec.put("cid", 0x0101);
        rec.put("aid", 0xF0F5);
        rec.put("value", value);
        rec.put("deviceid", d.deviceId);
        rec.put("uuid", d.uuid);
        rec.put("uptime", System.currentTimeMillis());
        rec.put("online", d.online);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 2);
        m.put("status", "records");
        m.put("records", Collections.singletonList(rec));
        if (w.sockets != null) w.sockets.send(d.gatewayId, World.G.toJson(m));
    }

    private static int num(JsonObject o, String k) {
        try {
            String s = World.str(o, k);
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
