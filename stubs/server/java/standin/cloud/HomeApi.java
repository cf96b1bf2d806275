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
import java.util.function.Predicate;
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
            World.Gateway g = r.gateway(w);
            if ("list".equals(r.pathParam)) return rooms(w, g, d -> true);
            if (!"getungroupeddevicelist".equals(r.pathParam)) throw Reply.fail("stand-in server has no endpoint api/room/" + r.pathParam);
            return rooms(w, g, d -> World.first(w.groups, x -> x.uuids.contains(d.uuid)) == null);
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
        manage(routes, w);
    }

    /** Adding, placing, renaming and deleting devices, rooms, quick items and families (jobs B5-B15, E1-E5, F1). */
    private static void manage(Map<String, Handler> routes, World w) {
        routes.put("api/device/add", r -> {
            World.Gateway g = r.gateway(w);
            if (g.online == 0) throw Reply.fail("网关不在线");
            g.searching = true;
            return Reply.ok("开始搜索", null);
        });
        routes.put("api/device/newdevice", r -> {
            World.Gateway g = r.gateway(w);
            if (g.searching && !g.nearby.isEmpty()) {   // while the gateway searches, one device in reach joins per poll
                World.Device d = g.nearby.remove(0);
                d.gatewayId = g.gatewayId;
                d.roomId = null;
                d.index = nextIndex(w, g);
                w.devices.add(d);
                g.found.add(d.uuid);
            }
            return Reply.ok(w.vos(World.all(w.devicesOf(g.gatewayId), d -> g.found.contains(d.uuid))));
        });
        routes.put("api/device/addother", r -> {
            World.Gateway g = r.gateway(w);
            String uuid = r.need("uuid");
            if (w.device(uuid) != null) throw Reply.fail("设备已存在");
            World.Device d = new World.Device();
            d.id = w.nextId("D");
            d.uuid = uuid;
            d.snid = uuid;
            d.deviceType = r.need("deviceTypeId");
            d.name = r.s("name").trim().isEmpty() ? uuid : r.s("name").trim();
            d.gatewayId = g.gatewayId;
            d.roomId = roomOf(w, g.gatewayId, r.s("roomId"));
            d.index = nextIndex(w, g);
            w.devices.add(d);
            if ("0x9000C".equals(d.deviceType)) ElectricApi.add(w, d);   // a distribution device comes with its breakers
            return Reply.ok("添加成功", null);
        });
        routes.put("api/room/binddevice", r -> {
            World.Device d = byId(w, r, r.need("scdeviceId"));
            d.roomId = roomOf(w, d.gatewayId, r.need("roomId"));
            w.gateway(d.gatewayId).found.remove(d.uuid);
            return Reply.ok("分配成功", null);
        });
        routes.put("api/room/unbinddevice", r -> {
            World.Device d = byId(w, r, r.need("scdeviceId"));
            if (r.need("roomId").equals(d.roomId)) d.roomId = null;
            return Reply.ok("删除成功", null);
        });
        routes.put("api/room/resetroomid", r -> place(w, r, false));
        routes.put("api/room/binddevices", r -> place(w, r, true));
        routes.put("api/device/alterdevname", r -> {
            List<JsonObject> devs = objects(r, "devs");
            if (devs.isEmpty()) throw Reply.fail("参数错误");
            String name = String.valueOf(World.str(devs.get(0), "value")).trim();
            World.Device d = r.device(w, String.valueOf(World.str(devs.get(0), "uuid")));
            if (name.isEmpty() || "null".equals(name)) throw Reply.fail("名称不能为空");
            d.name = name;
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("battery", d.battery);
            b.put("lastvalue", World.lastvalue(d));
            b.put("onoff", d.onoff);
            b.put("zonetype", d.zonetype);
            return Reply.ok("修改成功", b);
        });
        routes.put("api/device/related/list", r -> {   // devices on the same node (ieee) leave the network with it
            World.Gateway g = r.gateway(w);
            List<String> sel = strings(r, "uuid");
            List<String> nodes = sel.stream().map(u -> r.device(w, u).ieee).filter(s -> !s.isEmpty()).collect(Collectors.toList());
            return Reply.ok(w.vos(World.all(w.devicesOf(g.gatewayId), d -> !sel.contains(d.uuid) && nodes.contains(d.ieee))));
        });
        routes.put("api/device/delete", r -> {
            for (JsonObject o : objects(r, "devs")) {
                World.Device d = r.device(w, String.valueOf(World.str(o, "uuid")));
                admin(w, r, d.gatewayId);
                List<World.Device> gone = World.all(w.devicesOf(d.gatewayId), x -> x == d || !d.ieee.isEmpty() && d.ieee.equals(x.ieee));
                List<String> uuids = gone.stream().map(x -> x.uuid).collect(Collectors.toList());
                w.devices.removeAll(gone);
                World.Gateway g = w.gateway(d.gatewayId);
                g.quick.removeAll(uuids);
                g.found.removeAll(uuids);
                for (World.Group x : w.groups) x.uuids.removeAll(uuids);
            }
            return Reply.ok("删除成功", null);
        });
        routes.put("api/device/setquickcontrol", r -> {
            World.Gateway g = r.gateway(w);
            List<String> uuids = strings(r, "uuid");
            if (uuids.isEmpty()) throw Reply.fail("请先选择设备");
            for (String u : uuids) r.device(w, u);
            boolean add = "add".equals(r.s("oper"));
            g.quick.removeAll(uuids);
            if (add) g.quick.addAll(uuids);
            return Reply.ok(add ? "添加成功" : "移除成功", null);
        });
        routes.put("api/scene/setlnk", r -> {
            World.Account a = r.user(w);
            String id = r.need("scSceneId");
            JsonObject s = World.first(w.scenes, x -> id.equals(World.str(x, "scSceneId")));
            World.Family f = s == null ? null : w.familyOfGateway(World.str(s, "gatewayId"));
            if (f == null || w.member(f, a.userNo) == null) throw Reply.fail("场景不存在");
            boolean on = "1".equals(r.s("isLnk"));
            int order = r.i("lnkOrder", 0);
            if (on && order <= 0) order = 1 + w.scenesOf(World.str(s, "gatewayId")).stream()
                    .filter(x -> "1".equals(World.str(x, "isLnk"))).mapToInt(x -> Integer.parseInt(World.str(x, "lnkOrder"))).max().orElse(0);
            s.addProperty("isLnk", on ? "1" : "0");
            s.addProperty("lnkOrder", String.valueOf(on ? order : 0));
            return Reply.ok(on ? "添加成功" : "移除成功", null);
        });
        routes.put("api/room/model", r -> {
            r.user(w);
            return Reply.ok(w.roomModels);
        });
        routes.put("api/room/setroominfor", r -> {
            World.Gateway g = r.gateway(w);
            admin(w, r, g.gatewayId);
            String name = r.s("roomName").trim();
            if (name.isEmpty()) throw Reply.fail("房间名称不能为空");
            boolean add = "add".equals(r.s("oper"));
            World.Room room = add ? new World.Room() : room(w, r, r.need("roomId"));
            if (add) {
                room.roomId = w.nextId("R");
                room.gatewayId = g.gatewayId;
                room.createtime = World.now();
                w.rooms.add(room);
            }
            room.roomName = name;
            if (!r.s("roomModelId").isEmpty()) room.roomModelId = r.s("roomModelId");
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("roomId", room.roomId);
            b.put("roomModelId", room.roomModelId);
            return Reply.ok(add ? "添加成功" : "保存成功", b);
        });
        routes.put("api/device/nouselist", r -> Reply.ok(w.vos(World.all(w.devicesOf(r.gateway(w).gatewayId),
                d -> d.roomId == null || w.room(d.roomId) == null))));
        routes.put("api/room/rename", r -> {
            World.Room room = room(w, r, r.need("roomId"));
            admin(w, r, room.gatewayId);
            if (r.s("roomName").trim().isEmpty()) throw Reply.fail("房间名称不能为空");
            room.roomName = r.s("roomName").trim();
            return Reply.ok("修改成功", null);
        });
        routes.put("api/room/delete", r -> {
            World.Room room = room(w, r, r.need("roomId"));
            admin(w, r, room.gatewayId);
            w.rooms.remove(room);
            for (World.Device d : w.devices) if (room.roomId.equals(d.roomId)) d.roomId = null;
            return Reply.ok("删除成功", null);
        });
        routes.put("api/family/setfamily", r -> {
            World.Account a = r.user(w);
            String oper = r.s("oper"), name = r.s("groupName").trim();
            World.Family f;
            if ("add".equals(oper)) {
                if (name.isEmpty()) throw Reply.fail("家庭名称不能为空");
                f = new World.Family();
                f.groupNo = w.nextId("F");
                World.Member m = new World.Member();
                m.userNo = a.userNo;
                f.members.add(m);
                w.families.add(f);
            } else {
                f = w.family(r.need("groupNo"));
                World.Member m = f == null ? null : w.member(f, a.userNo);
                if (m == null) throw Reply.fail("家庭不存在");
                if (m.level != 0) throw Reply.fail("没有权限");
                if ("del".equals(oper)) {
                    w.families.remove(f);
                    return Reply.ok("删除成功", null);
                }
                if (name.isEmpty()) throw Reply.fail("家庭名称不能为空");
            }
            f.groupName = name;
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("oper", oper);
            b.put("groupNo", f.groupNo);
            b.put("groupName", f.groupName);
            return Reply.ok("add".equals(oper) ? "创建成功" : "修改成功", b);
        });
    }

    /** BinddevicesBody: puts the listed devices into roomId at their index; whole: the list is all the room holds. */
    private static JsonObject place(World w, Req r, boolean whole) {
        World.Gateway g = r.gateway(w);
        admin(w, r, g.gatewayId);
        String roomId = roomOf(w, g.gatewayId, r.s("roomId"));
        List<World.Device> moved = new ArrayList<>();
        for (JsonObject o : objects(r, "dlist")) {
            World.Device d = byId(w, r, String.valueOf(World.str(o, "scDeviceId")));
            if (!g.gatewayId.equals(d.gatewayId)) throw Reply.fail("无此设备,请确认设备编号");
            d.index = o.has("index") ? o.get("index").getAsInt() : 0;
            moved.add(d);
        }
        if (whole && roomId != null)
            for (World.Device d : w.devicesOf(g.gatewayId)) if (roomId.equals(d.roomId) && !moved.contains(d)) d.roomId = null;
        for (World.Device d : moved) d.roomId = roomId;
        return Reply.ok(whole ? "保存成功" : "移动成功", null);
    }

    private static void admin(World w, Req r, String gatewayId) {
        World.Family f = w.familyOfGateway(gatewayId);
        World.Member m = f == null ? null : w.member(f, r.user(w).userNo);
        if (m == null || m.level != 0) throw Reply.fail("没有权限");
    }

    private static int nextIndex(World w, World.Gateway g) { return w.devicesOf(g.gatewayId).stream().mapToInt(d -> d.index + 1).max().orElse(0); }

    /** A device by its scdeviceId (the id field), checked like Req.device. */
    private static World.Device byId(World w, Req r, String id) {
        World.Device d = World.first(w.devices, x -> id.equals(x.id));
        return r.device(w, d == null ? "" : d.uuid);
    }

    /** A room of a gateway the caller belongs to. */
    private static World.Room room(World w, Req r, String roomId) {
        World.Room room = w.room(roomId);
        World.Family f = room == null ? null : w.familyOfGateway(room.gatewayId);
        if (f == null || w.member(f, r.user(w).userNo) == null) throw Reply.fail("房间不存在");
        return room;
    }

    /** The stored room id for a request's roomId: "0" or "" is the default room (none). */
    private static String roomOf(World w, String gatewayId, String roomId) {
        if (roomId == null || roomId.isEmpty() || "0".equals(roomId)) return null;
        World.Room room = w.room(roomId);
        if (room == null || !gatewayId.equals(room.gatewayId)) throw Reply.fail("房间不存在");
        return roomId;
    }

    private static List<JsonObject> objects(Req r, String key) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement e = r.json == null ? null : r.json.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) l.add(x.getAsJsonObject());
        return l;
    }

    private static List<String> strings(Req r, String key) {
        List<String> l = new ArrayList<>();
        JsonElement e = r.json == null ? null : r.json.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        return l;
    }

    /** RoomDeviceListEntity: the gateway's rooms with their devices; unassigned devices go first into a "默认" room. */
    static JsonObject rooms(World w, World.Gateway g) { return rooms(w, g, d -> true); }

    static JsonObject rooms(World w, World.Gateway g, Predicate<World.Device> shown) {
        List<World.Device> devices = World.all(w.devicesOf(g.gatewayId), shown);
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
        if (!ds.isEmpty()) b.put("deviceVo", w.vos(ds));   // a room without devices has no deviceVo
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
