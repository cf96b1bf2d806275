// A plain stand-in for the app's cloud server, written for this project: linkages (add, update, delete,
// run, templates) and light groups (details, add/edit/delete, switching a group through
// api/device/control with the group's id as uuid).
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
        routes.put("api/linking/model", r -> Reply.ok(w.linkingModels));
        routes.put("api/linking/add", r -> save(w, r, null));
        routes.put("api/linking/update", r -> save(w, r, r.need("id")));
        routes.put("api/linking/delete", r -> {
            JsonObject l = linking(w, r, r.need("id"));
            SceneApi.admin(w, r, w.gateway(World.str(l, "gatewayId")));
            w.linkings.remove(l);
            return Reply.ok("删除成功", null);
        });
        routes.put("api/linking/trigger", r -> {
            JsonObject l = linking(w, r, r.need("id"));
            World.Gateway g = w.gateway(World.str(l, "gatewayId"));
            if (g.online == 0) throw Reply.fail("网关不在线");
            if (!l.has("status") || l.get("status").getAsInt() != 1) throw Reply.fail("该联动已停用，请先启用");
            int wait = 0;
            for (JsonElement e : l.getAsJsonObject("linking").getAsJsonArray("linking")) {
                JsonObject a = e.getAsJsonObject();
                int type = a.has("linkingType") ? a.get("linkingType").getAsInt() : 0;
                wait += a.has("delayTime") ? a.get("delayTime").getAsInt() : 0;
                if (type == 3) {
                    for (JsonObject s : SceneApi.pick(w, g, a, "scenens")) SceneApi.later(w, wait, () -> SceneApi.run(w, s));
                } else if (type == 2 || type == 4 || type == 5) {
                    JsonObject dev = a.getAsJsonArray("devs").get(0).getAsJsonObject();
                    World.Device d = w.device(String.valueOf(World.str(dev, "uuid")));
                    if (d == null || !g.gatewayId.equals(d.gatewayId)) throw Reply.fail("无此设备,请确认设备编号");
                    String by = "联动" + World.str(l, "linkingName");
                    SceneApi.later(w, wait, type == 2
                            ? () -> SceneApi.act(w, d, SceneApi.num(World.str(dev, "onoff"), 0), World.str(dev, "brightness"), by)
                            : () -> w.log(d, 2, by + "播放" + (type == 4 ? World.str(dev, "voiceTxt") : World.str(dev, "fileName"))));
                }
            }
            return Reply.ok("联动已执行", null);
        });

        routes.put("api/device/getgroup", r -> {
            World.Group x = group(w, r);
            List<Map<String, Object>> dlist = new ArrayList<>();
            for (String uuid : x.uuids) {
                World.Device d = w.device(uuid);
                if (d == null) continue;
                World.Room room = d.roomId == null ? null : w.room(d.roomId);
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("deviceId", d.deviceId);
                b.put("deviceName", d.name);
                b.put("uuid", d.uuid);
                b.put("zonetype", d.zonetype);
                b.put("deviceType", w.vo(d).get("deviceType"));
                b.put("roomName", room == null ? "默认" : room.roomName);
                dlist.add(b);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", x.status);
            body.put("dlist", dlist);
            return Reply.ok(body);
        });
        routes.put("api/device/setgroup", r -> {
            World.Gateway g = r.gateway(w);
            SceneApi.admin(w, r, g);
            String oper = r.need("oper");
            World.Group x = "add".equals(oper) ? new World.Group() : group(w, r);
            if ("del".equals(oper)) {
                w.groups.remove(x);
                return Reply.ok("删除成功", null);
            }
            String name = r.s("groupName").trim();
            JsonArray uuids = r.json.has("uuid") ? r.json.getAsJsonArray("uuid") : new JsonArray();
            if (name.isEmpty()) throw Reply.fail("请输入灯组名称");
            if (uuids.size() == 0) throw Reply.fail("请选择设备");
            List<String> members = new ArrayList<>();
            for (JsonElement e : uuids) {
                World.Device d = w.device(e.getAsString());
                if (d == null || !g.gatewayId.equals(d.gatewayId)) throw Reply.fail("无此设备,请确认设备编号");
                if (World.first(w.groups, o -> o != x && o.uuids.contains(d.uuid)) != null) throw Reply.fail(d.name + "已在其他灯组中");
                members.add(d.uuid);
            }
            if ("add".equals(oper)) {
                x.groupId = w.nextId("L");
                x.gatewayId = g.gatewayId;
                w.groups.add(x);
            }
            x.groupName = name;
            x.uuids = members;
            x.status = "0".equals(r.s("status")) ? 0 : 1;
            return Reply.ok("add".equals(oper) ? "添加成功" : "修改成功", null);
        });
        Handler control = routes.get("api/device/control");
        routes.put("api/device/control", r -> {
            JsonElement devs = r.json == null ? null : r.json.get("devs");
            String uuid = devs == null || !devs.isJsonArray() || devs.getAsJsonArray().size() == 0 ? null
                    : World.str(devs.getAsJsonArray().get(0).getAsJsonObject(), "uuid");
            World.Group x = uuid == null ? null : World.first(w.groups, o -> o.groupId.equals(uuid));
            if (x == null) return control.handle(r);
            World.Gateway g = r.gateway(w);
            if (!g.gatewayId.equals(x.gatewayId)) throw Reply.fail("灯组不存在");
            if (g.online == 0) throw Reply.fail("网关不在线");
            if (x.status != 1) throw Reply.fail("该灯组已停用");
            int value = SceneApi.num(World.str(devs.getAsJsonArray().get(0).getAsJsonObject(), "value"), 0);
            for (String m : x.uuids) {
                World.Device d = w.device(m);
                if (d != null && d.online == 1) SceneApi.act(w, d, value, null, "灯组" + x.groupName);
            }
            return Reply.ok("指令已发送", null);
        });
    }

    /** Adds (id null) or updates a linkage from an AddTaskEntity body; stored in TaskDetailsEntity's shape. */
    private static JsonObject save(World w, Req r, String id) {
        JsonObject in = r.json;
        World.Gateway g = r.gateway(w);
        SceneApi.admin(w, r, g);
        String name = r.s("linkingName").trim();
        if (name.isEmpty()) throw Reply.fail("请输入任务名字");
        if (size(in, "autocondition", "condition") == 0) throw Reply.fail("请选满足条件");
        if (size(in, "linking", "linking") == 0) throw Reply.fail("请选择执行任务");
        JsonObject l = id == null ? new JsonObject() : linking(w, r, id);
        if (World.first(w.linkings, x -> x != l && g.gatewayId.equals(World.str(x, "gatewayId")) && name.equals(World.str(x, "linkingName"))) != null)
            throw Reply.fail("联动名称已存在");
        if (id == null) {
            l.addProperty("id", w.nextId("T"));
            l.addProperty("gatewayId", g.gatewayId);
            w.linkings.add(l);
        }
        l.addProperty("linkingName", name);
        l.addProperty("isPush", r.i("isPush", 0));
        l.addProperty("status", r.i("status", 0));
        if (in.has("timeBean")) l.add("time", in.get("timeBean"));
        l.add("autocondition", in.get("autocondition"));
        l.add("linking", in.get("linking"));
        return Reply.ok(id == null ? "添加成功" : "修改成功", null);
    }

    private static int size(JsonObject in, String outer, String inner) {
        JsonElement o = in == null ? null : in.get(outer);
        JsonElement a = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(inner);
        return a == null || !a.isJsonArray() ? 0 : a.getAsJsonArray().size();
    }

    /** The linkage by id, on a gateway of a family the caller belongs to. */
    private static JsonObject linking(World w, Req r, String id) {
        JsonObject l = World.first(w.linkings, x -> id.equals(World.str(x, "id")));
        World.Family f = l == null ? null : w.familyOfGateway(World.str(l, "gatewayId"));
        if (f == null || w.member(f, r.user(w).userNo) == null) throw Reply.fail("联动不存在");
        return l;
    }

    private static World.Group group(World w, Req r) {
        String id = r.need("groupId");
        World.Group x = World.first(w.groups, o -> o.groupId.equals(id));
        World.Family f = x == null ? null : w.familyOfGateway(x.gatewayId);
        if (f == null || w.member(f, r.user(w).userNo) == null) throw Reply.fail("灯组不存在");
        return x;
    }
}
