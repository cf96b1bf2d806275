// A plain stand-in for the app's cloud server, written for this project: what the main screen and
// its tabs load on opening (family, gateway, rooms, devices, quick items, scenes, linkages, light
// groups, messages) and the basic device command (api/device/control).
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class HomeApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
        routes.put("api/family/getfamily", r -> {
            World.Account a = r.user(w);
            World.Family home = w.homeOf(a);
            List<Map<String, Object>> body = new ArrayList<>();
            for (World.Family f : w.familiesOf(a.userNo)) {
                World.Gateway g = f.gatewayId == null ? null : w.gateway(f.gatewayId);
                World.Member owner = World.first(f.members, m -> m.level == 0);
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("groupNo", f.groupNo);
                b.put("groupName", f.groupName);
                b.put("userNo", owner == null ? "" : owner.userNo);
                b.put("familyLevel", w.member(f, a.userNo).level);
                b.put("defaultFlag", f == home ? 1 : 0);
                b.put("gatewayId", g == null ? "" : g.gatewayId);
                b.put("bindid", g == null ? "" : g.bindid);
                b.put("bindstr", g == null ? "" : g.bindstr);
                b.put("gatewayCount", f.gateways.size());
                b.put("roomCount", f.gateways.stream().mapToInt(x -> w.roomsOf(x).size()).sum());
                b.put("deviceCount", f.gateways.stream().mapToInt(x -> w.devicesOf(x).size()).sum());
                b.put("userCount", f.members.size());
                b.put("canFree", f.members.size() > 1 ? 0 : 1);
                body.add(b);
            }
            return Reply.ok(body);
        });
        routes.put("api/family/setdefaultfamily", r -> {
            World.Account a = r.user(w);
            World.Family f = w.family(r.need("groupNo"));
            if (f == null || w.member(f, a.userNo) == null) throw Reply.fail("家庭不存在");
            a.groupNo = f.groupNo;
            return Reply.ok();
        });
        routes.put("api/gateway/getinfo", r -> {
            World.Gateway g = r.gateway(w);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("gatewayId", g.gatewayId);
            b.put("bindid", g.bindid);
            b.put("bindstr", g.bindstr);
            b.put("bindname", g.name);
            b.put("snid", g.snid);
            b.put("online", g.online);
            b.put("version", g.version);
            b.put("areannum", w.roomsOf(g.gatewayId).size());
            b.put("devnum", w.devicesOf(g.gatewayId).size());
            b.put("scenenum", w.scenesOf(g.gatewayId).size());
            b.put("tasknum", World.all(w.linkings, l -> g.gatewayId.equals(World.str(l, "gatewayId"))).size());
            return Reply.ok(b);
        });
        routes.put("api/room/*", r -> {
            if (!"list".equals(r.pathParam)) throw Reply.fail("stand-in server has no endpoint api/room/" + r.pathParam);
            return rooms(w, r.gateway(w));
        });
        routes.put("api/device/list", r -> Reply.ok(w.vos(w.devicesOf(r.gateway(w).gatewayId))));
        routes.put("api/device/listbytype", r -> {
            String type = r.s("deviceId");
            return Reply.ok(w.vos(World.all(w.devicesOf(r.gateway(w).gatewayId),
                    d -> type.isEmpty() || "-1".equals(type) || type.equals(String.valueOf(d.deviceId)))));
        });
        routes.put("api/device/getquickcontrol", r -> {
            World.Gateway g = r.gateway(w);
            return Reply.ok(w.vos(World.all(w.devicesOf(g.gatewayId), d -> g.quick.contains(d.uuid))));
        });
        routes.put("api/scene/list", r -> Reply.ok(w.scenesOf(r.gateway(w).gatewayId)));
        routes.put("api/scene/lnklist", r -> {
            String isLnk = r.s("options").isEmpty() ? "1" : r.s("options");
            List<JsonObject> l = World.all(w.scenesOf(r.gateway(w).gatewayId), s -> isLnk.equals(World.str(s, "isLnk") == null ? "0" : World.str(s, "isLnk")));
            l.sort((a, b) -> Integer.parseInt(String.valueOf(World.str(a, "lnkOrder")).replaceAll("\\D", "0"))
                    - Integer.parseInt(String.valueOf(World.str(b, "lnkOrder")).replaceAll("\\D", "0")));
            return Reply.ok(l);
        });
        routes.put("api/linking/list", r -> {
            String g = r.gateway(w).gatewayId;
            return Reply.ok(World.all(w.linkings, l -> g.equals(World.str(l, "gatewayId"))));
        });
        routes.put("api/device/group/list", r -> {
            String g = r.gateway(w).gatewayId;
            List<Map<String, Object>> body = new ArrayList<>();
            for (World.Group x : World.all(w.groups, x -> g.equals(x.gatewayId))) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("groupId", x.groupId);
                b.put("groupName", x.groupName);
                b.put("deviceCount", x.uuids.size());
                b.put("onoff", x.uuids.stream().map(w::device).anyMatch(d -> d != null && d.onoff != 0) ? 1 : 0);
                b.put("uuid", x.groupId);
                body.add(b);
            }
            return Reply.ok(body);
        });
        routes.put("api/scpush/getmsglist", r -> messages(w, r));
        routes.put("api/device/control", r -> {
            JsonElement devs = r.json == null ? null : r.json.get("devs");
            if (devs == null || !devs.isJsonArray() || devs.getAsJsonArray().size() == 0) throw Reply.fail("参数错误");
            String options = r.s("options");
            for (JsonElement e : devs.getAsJsonArray()) control(w, r, options, e.getAsJsonObject());
            return Reply.ok("指令已发送", null);
        });
    }

    /** RoomDeviceListEntity: the gateway's rooms with their devices; unassigned devices go first into a "默认" room. */
    static JsonObject rooms(World w, World.Gateway g) {
        List<World.Device> devices = w.devicesOf(g.gatewayId);
        World.Family f = w.familyOfGateway(g.gatewayId);
        List<Map<String, Object>> body = new ArrayList<>();
        List<World.Device> loose = World.all(devices, d -> d.roomId == null || w.room(d.roomId) == null);
        if (!loose.isEmpty()) body.add(room(w, "0", "默认", "0", "", f, loose));
        for (World.Room room : w.roomsOf(g.gatewayId))
            body.add(room(w, room.roomId, room.roomName, room.roomModelId, room.createtime, f, World.all(devices, d -> room.roomId.equals(d.roomId))));
        JsonObject o = Reply.ok(body);
        World.Device climate = World.first(devices, d -> d.deviceId == 770);
        o.addProperty("temperature", climate == null ? "--" : String.valueOf(climate.temp / 100.0));
        o.addProperty("humidity", climate == null ? "--" : String.valueOf(climate.hum / 100.0));
        return o;
    }

    private static Map<String, Object> room(World w, String id, String name, String model, String created, World.Family f, List<World.Device> ds) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("roomId", id);
        b.put("roomName", name);
        b.put("roomModelId", model);
        b.put("createtime", created);
        b.put("groupNo", f == null ? "" : f.groupNo);
        b.put("deviceVo", w.vos(ds));
        return b;
    }

    /** SystemMsgEntity (msgType 0 system, 1 alarm) or LogcatMsEntity (2 log, grouped by year), newest first, paged. */
    static JsonObject messages(World w, Req r) {
        World.Account a = r.user(w);
        int type = r.i("msgType", 0), page = Math.max(1, r.i("pageIndex", 1)), size = Math.max(1, r.i("pageSize", 20));
        String gateway = r.s("gatewayId");
        List<World.Msg> l = World.all(w.messages, m -> m.msgType == type
                && (m.userNo != null ? m.userNo.equals(a.userNo)
                : m.gatewayId != null && (gateway.isEmpty() || gateway.equals(m.gatewayId))
                && w.familyOfGateway(m.gatewayId) != null && w.member(w.familyOfGateway(m.gatewayId), a.userNo) != null));
        l.sort((x, y) -> y.time.compareTo(x.time));
        l = l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size));
        Map<String, Object> body = new LinkedHashMap<>();
        if (type == 2) {
            Map<String, List<Map<String, Object>>> years = new LinkedHashMap<>();
            for (World.Msg m : l) years.computeIfAbsent(m.time.substring(0, 4), k -> new ArrayList<>()).add(row(m, false));
            body.put("dlist", years.entrySet().stream().map(e -> {
                Map<String, Object> y = new LinkedHashMap<>();
                y.put("year", e.getKey());
                y.put("data", e.getValue());
                return y;
            }).collect(Collectors.toList()));
        } else {
            body.put("dlist", l.stream().map(m -> row(m, true)).collect(Collectors.toList()));
        }
        return Reply.ok(body);
    }

    private static Map<String, Object> row(World.Msg m, boolean full) {
        Map<String, Object> b = new LinkedHashMap<>();
        if (full) b.put("id", m.id);
        b.put("content", m.content);
        b.put("createTime", m.time);
        b.put("deviceName", m.deviceName);
        b.put("roomName", m.roomName);
        if (full) {
            b.put("relevantId", m.relevantId);
            b.put("isReader", m.isReader);
        }
        return b;
    }

    /**
     * One device of a control request. options: none/0/6 on-off (curtain 0 close, 1 open, 2 pause),
     * 1 level 0-255, 3 colour temperature, 4 hue (value) + saturation (valueother), 5 auto colour (option).
     */
    static void control(World w, Req r, String options, JsonObject dev) {
        World.Device d = r.device(w, World.str(dev, "uuid") == null ? "" : World.str(dev, "uuid"));
        World.Gateway g = w.gateway(d.gatewayId);
        if (g == null || g.online == 0) throw Reply.fail("网关不在线");
        if (d.online == 0) throw Reply.fail("设备不在线");
        int value = num(World.str(dev, "value"));
        boolean curtain = d.deviceId == 512 || d.deviceId == 514;
        switch (options) {
            case "1":
                d.level = Math.max(0, Math.min(255, value));
                d.onoff = d.level > 0 ? 1 : 0;
                w.log(d, 2, (curtain ? "开合度调至" : "亮度调至") + d.level * 100 / 255 + "%");
                w.pushLevel(d);
                w.pushState(d);
                break;
            case "3":
                d.cct = value;
                w.log(d, 2, "色温调至" + value + "K");
                break;
            case "4":
                d.hue = value;
                d.saturation = num(World.str(dev, "valueother"));
                w.log(d, 2, "颜色已改变");
                break;
            case "5":
                d.auto = num(World.str(dev, "option"));
                w.log(d, 2, d.auto != 0 ? "自动变色" : "停止变色");
                break;
            default:
                d.onoff = curtain ? Math.max(0, Math.min(2, value)) : (value != 0 ? 1 : 0);
                if (curtain && d.onoff != 2) d.level = d.onoff == 1 ? 255 : 0;
                w.log(d, 2, curtain && d.onoff == 2 ? "暂停" : d.onoff != 0 ? "打开" : "关闭");
                w.pushState(d);
                if (curtain) w.pushLevel(d);
        }
        d.updateTime = World.now();
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
