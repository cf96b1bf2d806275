// A plain stand-in for the app's cloud server, written for this project: the one in-memory world
// (accounts, families, gateways, rooms, devices, scenes, messages), loaded from world.json.
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class World {
    public static class Account { public String userNo, phone, password, name, icon = "", groupNo, token; public int isPush = 1;
        /** FamilyApi: gateways assigned to this account as a sub-user (api/user/bind/gateway). */
        public List<String> gateways = new ArrayList<>(); }
    public static class Member { public String userNo; public int level; }
    public static class Family { public String groupNo, groupName, gatewayId; public List<Member> members = new ArrayList<>(); public List<String> gateways = new ArrayList<>(); }
    public static class Gateway { public String gatewayId, bindid, bindstr, name, snid, version; public int online = 1; public List<String> quick = new ArrayList<>();
        /** Devices in reach that a search (api/device/add) lets join, one per poll; found: joined, not yet in a room. */
        public List<Device> nearby = new ArrayList<>(); public List<String> found = new ArrayList<>(); public boolean searching; }
    public static class Room { public String roomId, gatewayId, roomName, roomModelId = "1", createtime = ""; }
    public static class Device {
        public String id, uuid, gatewayId, roomId, name, deviceType, snid = "", ieee = "", lastvalue = "", updateTime = "";
        public int deviceId, zonetype, onoff, online = 1, battery = 200, level, hue, saturation, cct = 2700, temp, hum, index, deviceUid, endpoint = 1, auto;
        /** ControlApi: alarm-push schedule (ms of day), PM readings, lock "controllable" flag and code, IR firmware, bound scene. */
        public int defense, defenseStart, defenseStop, pm1, pm25, pm10, active;
        public String firmware = "", lockCode = "", sceneId = "";
    }
    public static class Group { public String groupId, groupName, gatewayId; public int status = 1; public List<String> uuids = new ArrayList<>(); }
    /** An IR blaster's learned remote, one per type (1 AC, 2 TV, 3 set-top box) and known by the blaster's uuid. */
    public static class Remote { public String uuid, name; public int type, functionKey = 1; }
    /** An indoor unit behind a central air-conditioning gateway (uuid). */
    public static class AcUnit { public String uuid; public int cacId, state, mode = 3, windSpeed = 1, temperature = 26; }
    public static class Msg { public String id, userNo, gatewayId, content, time, deviceName = "", roomName = "", relevantId = ""; public int msgType, isReader; }

    public String serviceTel = "", androidVer = "", appVersionPath = "";
    public int updateFlag;
    /** Room types (api/room/model): modelId, modelName. */
    public List<Map<String, String>> roomModels = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Family> families = new ArrayList<>();
    public List<Gateway> gateways = new ArrayList<>();
    public List<Room> rooms = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<JsonObject> scenes = new ArrayList<>(), linkings = new ArrayList<>();
    /** Scene backgrounds (SceneModelEntity) and linkage templates (TaskEntity). */
    public List<JsonObject> sceneModels = new ArrayList<>(), linkingModels = new ArrayList<>();
    public List<Msg> messages = new ArrayList<>();
    /** Camera push messages (msglist; msgType holds the pushType). */
    public List<Msg> pushes = new ArrayList<>();
    /** ElectricApi: distribution devices by scDeviceId (cycle, networkType, version, wifi) with their breakers; MusicApi: speakers by uuid (musics, playing). */
    public List<JsonObject> electrics = new ArrayList<>(), speakers = new ArrayList<>();
    public List<Remote> remotes = new ArrayList<>();
    public List<AcUnit> acUnits = new ArrayList<>();
    /** Feedback sent by users (userNo, feedback, files); uploaded files by path (avatars, feedback images). */
    public List<Map<String, Object>> feedbacks = new ArrayList<>();
    public transient Map<String, byte[]> files = new HashMap<>();
    /** Verification codes per phone (the SMS stand-in). */
    public transient Map<String, String> codes = new HashMap<>();
    transient Sockets sockets;
    private transient int seq = 1000;

    static final Gson G = new Gson();

    public static World load(String file) throws Exception {
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            World w = G.fromJson(in, World.class);
            w.codes = new HashMap<>();
            w.files = new HashMap<>();
            return w;
        }
    }

    public String nextId(String prefix) { return prefix + (++seq); }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static <T> T first(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> all(List<T> list, Predicate<T> p) { return list.stream().filter(p).collect(Collectors.toList()); }

    public Account accountByPhone(String phone) { return first(accounts, a -> phone.equals(a.phone)); }
    public Account account(String userNo) { return first(accounts, a -> a.userNo.equals(userNo)); }
    public Family family(String groupNo) { return first(families, f -> f.groupNo.equals(groupNo)); }
    public Gateway gateway(String gatewayId) { return first(gateways, g -> g.gatewayId.equals(gatewayId)); }
    public Device device(String uuid) { return first(devices, d -> d.uuid.equals(uuid)); }
    public Room room(String roomId) { return first(rooms, r -> r.roomId.equals(roomId)); }

    public Member member(Family f, String userNo) { return first(f.members, m -> m.userNo.equals(userNo)); }
    public List<Family> familiesOf(String userNo) { return all(families, f -> member(f, userNo) != null); }

    /** The account's current family: its chosen default, else the first it belongs to (null: none). */
    public Family homeOf(Account a) {
        Family f = a.groupNo == null ? null : family(a.groupNo);
        if (f != null && member(f, a.userNo) != null) return f;
        List<Family> fs = familiesOf(a.userNo);
        return fs.isEmpty() ? null : fs.get(0);
    }

    public Family familyOfGateway(String gatewayId) { return first(families, f -> f.gateways.contains(gatewayId)); }
    public List<Device> devicesOf(String gatewayId) {
        List<Device> l = all(devices, d -> gatewayId.equals(d.gatewayId));
        l.sort((a, b) -> a.index - b.index);
        return l;
    }
    public List<Room> roomsOf(String gatewayId) { return all(rooms, r -> gatewayId.equals(r.gatewayId)); }
    public List<JsonObject> scenesOf(String gatewayId) { return all(scenes, s -> gatewayId.equals(str(s, "gatewayId"))); }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    public Account register(String phone) {
        Account a = new Account();
        a.userNo = nextId("U");
        a.phone = phone;
        a.name = phone;
        accounts.add(a);
        return a;
    }

    public void log(Device d, int msgType, String content) {
        Msg m = new Msg();
        m.id = nextId("M");
        m.gatewayId = d.gatewayId;
        m.msgType = msgType;
        m.content = content;
        m.time = now();
        m.deviceName = d.name;
        Room r = d.roomId == null ? null : room(d.roomId);
        m.roomName = r == null ? "默认" : r.roomName;
        m.relevantId = d.uuid;
        messages.add(m);
    }

    // ---- device views, in the field names of the app's DeviceVoBean / DeviceListEntity.BodyBean ----

    static boolean isSensor(Device d) { return d.deviceId == 1026 || d.deviceId == 1027 || d.deviceId == 770 || d.deviceId == 262 || d.deviceId == 777; }

    static String le16(int v) { return String.format("%02x%02x", v & 0xff, (v >> 8) & 0xff); }

    /** lastvalue as the app decodes it: 770 = humidity then temperature, each 16-bit little-endian hundredths; 1026 = status bits. */
    static String lastvalue(Device d) {
        if (d.deviceId == 770) return le16(d.hum) + le16(d.temp);
        if (d.deviceId == 1026) return String.format("%04x", d.onoff & 1);
        return d.lastvalue;
    }

    public Map<String, Object> vo(Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("scdeviceId", d.id);
        m.put("deviceUid", String.valueOf(d.deviceUid));
        m.put("uuid", d.uuid);
        m.put("name", d.name);
        m.put("deviceId", d.deviceId);
        m.put("deviceType", d.deviceType != null ? d.deviceType : String.format("0x%04X", d.deviceId));
        m.put("zonetype", d.zonetype);
        m.put("onoff", d.onoff);
        m.put("online", d.online);
        m.put("battery", d.battery);
        m.put("lastvalue", lastvalue(d));
        m.put("snid", d.snid);
        m.put("ieee", d.ieee);
        m.put("endpoint", d.endpoint);
        m.put("scGatewayId", d.gatewayId);
        m.put("scRoomId", d.roomId == null ? "0" : d.roomId);
        m.put("updateTime", d.updateTime);
        m.put("index", d.index);
        m.put("brightness", String.valueOf(d.level));
        m.put("hue", String.valueOf(d.hue));
        m.put("saturation", String.valueOf(d.saturation));
        m.put("CCT", d.cct);
        m.put("sensor", isSensor(d));
        boolean climate = d.deviceId == 770;
        m.put("bool1", "2");
        m.put("value1", climate ? String.valueOf(d.temp) : String.valueOf(d.onoff));
        m.put("bool2", "2");
        m.put("value2", climate ? String.valueOf(d.hum) : "0");
        return m;
    }

    public List<Map<String, Object>> vos(List<Device> ds) { return ds.stream().map(this::vo).collect(Collectors.toList()); }

    // ---- socket pushes: the JSON that WebSocketClient.EchoWebSocketListener parses ----

    private Map<String, Object> msgBean(Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        Gateway g = gateway(d.gatewayId);
        m.put("bindid", g == null ? "" : g.bindid);
        m.put("deviceuid", d.deviceUid);
        m.put("devicetype", vo(d).get("deviceType"));
        m.put("uuid", d.uuid);
        m.put("deviceid", d.deviceId);
        m.put("onoff", d.onoff);
        m.put("value", lastvalue(d));
        m.put("zonetype", d.zonetype);
        m.put("online", d.online);
        m.put("brightness", d.level);
        return m;
    }

    private void push(String gatewayId, int code, String status, String key, List<?> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("status", status);
        m.put(key, items);
        if (sockets != null) sockets.send(gatewayId, G.toJson(m));
    }

    /** msg code 7 "devstate": on/off (event 107). */
    public void pushState(Device d) { push(d.gatewayId, 7, "devstate", "msg", java.util.Collections.singletonList(msgBean(d))); }

    /** msg code 4 "newonline": online (event 118). */
    public void pushOnline(Device d) { push(d.gatewayId, 4, "newonline", "msg", java.util.Collections.singletonList(msgBean(d))); }

    /** msg code 10 "devbrightness": level 0-255 in brightness (event 120). */
    public void pushLevel(Device d) { push(d.gatewayId, 10, "devbrightness", "msg", java.util.Collections.singletonList(msgBean(d))); }

    /** records code 2: the sensor's current values (event 2); one frame per value, as the app reads only the first record. */
    public void pushRecords(Device d) {
        Gateway g = gateway(d.gatewayId);
        List<int[]> frames = new ArrayList<>();   // cid, aid, value
        if (d.deviceId == 770) { frames.add(new int[]{0x0402, 0, d.temp}); frames.add(new int[]{0x0405, 0, d.hum}); }
        else if (d.deviceId == 262) frames.add(new int[]{0x0400, 0, d.level});
        else frames.add(new int[]{0x0500, 0, d.onoff & 1});
        for (int[] f : frames) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("bindid", g == null ? "" : g.bindid);
            r.put("deviceuid", d.deviceUid);
            r.put("cid", f[0]);
            r.put("aid", f[1]);
            r.put("value", le16(f[2]));
            r.put("orgdata", lastvalue(d));
            r.put("deviceid", d.deviceId);
            r.put("uuid", d.uuid);
            r.put("devicetype", vo(d).get("deviceType"));
            r.put("uptime", System.currentTimeMillis());
            r.put("online", d.online);
            r.put("zonetype", d.zonetype);
            push(d.gatewayId, 2, "records", "records", java.util.Collections.singletonList(r));
        }
    }

    /** gateway code 32: the gateway's online state. */
    public void pushGateway(Gateway g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bindid", g.bindid);
        m.put("uptime", (int) (System.currentTimeMillis() / 1000));
        m.put("online", g.online);
        push(g.gatewayId, 32, "gateway", "gateway", java.util.Collections.singletonList(m));
    }
}
