// A plain stand-in for the app's cloud server, written for this project: power distribution. A
// distribution device (World.electrics, by scDeviceId = the device's id) has breakers with their
// readings and protection settings; energy is dailyKwh for every day from "since" to today.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ElectricApi implements Area {
    /** Protection pairs (warning, protect): the warning must stay below the protection value, for low temperature above it. */
    private static final String[] PAIRS = {"limitCurrent", "overVoltage", "underVoltage", "pressureLoss", "limitPower",
            "remainingElectricity", "overTemperature"};
    /** Settings that setElectricRunningParams may change (ElectricRemoveFaultBody's fields). */
    private static final String[] SETTINGS = {"warningEnable", "failsafeEnable", "faultLockingEnable", "overVoltageEnable",
            "leakageCurrentWarningValue", "leakageCurrentProtectValue", "lowTemperatureWarningValue", "lowTemperatureProtectValue",
            "underVoltageTime", "voltageRecoveryTime"};

    @Override
    public void register(Map<String, Handler> routes, World w) {
        routes.put("api/device/get/electric/sub/device/list", r -> {
            World.Device d = r.device(w, r.need("uuid"));
            JsonObject e = electric(w, d.id);
            List<JsonObject> body = new ArrayList<>();
            double total = 0;
            for (JsonElement b : e.getAsJsonArray("breakers")) {
                JsonObject v = view(b.getAsJsonObject(), d);
                total += v.get("totalElectricity").getAsDouble();
                body.add(v);
            }
            JsonObject o = Reply.ok(body);
            o.addProperty("totalElectricity", String.format("%.2f", total));
            o.addProperty("onlineStatus", d.online);
            return o;
        });
        routes.put("api/device/set/electric/onoff", r -> {
            JsonObject b = command(w, r);
            int on = r.i("onoff", -1);
            if (on != 0 && on != 1) throw Reply.fail("参数错误");
            if (num(b, "onoffMode") != 0) throw Reply.fail("线路已锁定，无法操作");
            b.addProperty("onoffStatus", on == 1 ? 5 : 4);
            return Reply.ok("指令已发送", null);
        });
        routes.put("api/device/electric/lock", r -> {
            JsonObject b = command(w, r);
            int lock = r.i("lock", -1);
            if (lock != 0 && lock != 1) throw Reply.fail("参数错误");
            b.addProperty("onoffMode", lock == 1 ? num(b, "onoffMode") | 2 : num(b, "onoffMode") & ~2);
            if (lock == 1) b.addProperty("onoffStatus", 4);
            return Reply.ok("指令已发送", null);
        });
        routes.put("api/device/set/electric/leakage/current/test", r -> {
            JsonObject b = command(w, r);
            if (num(b, "deviceType") != 0) throw Reply.fail("该线路不支持漏电试验");   // type 0: a residual-current breaker
            if (num(b, "onoffMode") != 0 || num(b, "onoffStatus") % 2 == 0) throw Reply.fail("线路合闸且未锁定时才能进行漏电试验");
            b.addProperty("onoffStatus", 6);
            return Reply.ok("指令已发送", null);
        });
        routes.put("api/device/electric/remove/fault", r -> {
            JsonObject b = command(w, r);
            if ((num(b, "onoffMode") & 4) == 0) throw Reply.fail("该线路没有故障");
            b.addProperty("onoffMode", num(b, "onoffMode") & ~4);
            b.addProperty("armingState", 0);
            b.addProperty("faultProtectionStatus", 0);
            return Reply.ok("指令已发送", null);
        });
        routes.put("api/device/electric/rename", r -> {
            JsonObject b = breaker(w, r);
            b.addProperty("name", r.need("name"));
            return Reply.ok();
        });
        routes.put("api/device/electric/reset/address", r -> {
            JsonObject e = owned(w, r);
            int address = 1;
            for (JsonElement b : e.getAsJsonArray("breakers")) b.getAsJsonObject().addProperty("address", address++);
            return Reply.ok();
        });
        routes.put("api/device/electric/get/infor", r -> {
            JsonObject e = owned(w, r);
            Map<String, Object> b = new LinkedHashMap<>();
            for (String k : new String[]{"scDeviceId", "networkType", "wifi", "version"}) b.put(k, World.str(e, k));
            b.put("cycle", num(e, "cycle"));
            return Reply.ok(b);
        });
        routes.put("api/device/electric/set/cycle", r -> {
            JsonObject e = owned(w, r);
            int cycle = r.i("cycle", 0);
            if (cycle < 15 || cycle > 60 || cycle % 5 != 0) throw Reply.fail("上报周期须为15-60分钟，步长5分钟");
            e.addProperty("cycle", cycle);
            return Reply.ok();
        });
        routes.put("api/device/get/electric/running/params", r -> {
            JsonObject b = breaker(w, r);
            JsonObject v = view(b, owner(w, b));
            v.add("currentRMS", v.get("currentRms"));
            v.add("voltageRMS", v.get("voltageRms"));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("body", v);
            return Reply.ok(body);
        });
        routes.put("api/device/set/electric/running/params", r -> {
            JsonObject b = breaker(w, r);
            JsonObject next = b.deepCopy();
            for (String k : SETTINGS) set(next, r, k);
            for (String p : PAIRS) {
                set(next, r, p + "WarningValue");
                set(next, r, p + "ProtectValue");
                if (dbl(next, p + "WarningValue") >= dbl(next, p + "ProtectValue")) throw Reply.fail("预警值必须小于保护值");
            }
            if (dbl(next, "lowTemperatureWarningValue") <= dbl(next, "lowTemperatureProtectValue")) throw Reply.fail("低温预警值必须高于低温保护值");
            if (dbl(next, "limitCurrentProtectValue") > num(next, "ratedCurrent")) throw Reply.fail("限定电流值不能超过额定电流");
            for (Map.Entry<String, JsonElement> en : next.entrySet()) b.add(en.getKey(), en.getValue());
            return Reply.ok("配置成功", null);
        });
        routes.put("api/device/electric/get/report", r -> {
            JsonObject b = breaker(w, r);
            String[] ymd = r.need("date").split("-");
            LocalDate first = LocalDate.of(Integer.parseInt(ymd[0]), r.i("type", 0) == 0 ? 1 : Integer.parseInt(ymd[1]), 1);
            List<Map<String, Object>> data = new ArrayList<>();
            if (r.i("type", 0) == 0) {
                for (int m = 1; m <= 12; m++) data.add(row(m, kwh(b, first.withMonth(m), first.withMonth(m).plusMonths(1))));
            } else {
                for (int day = 1; day <= first.lengthOfMonth(); day++) data.add(row(day, kwh(b, first.withDayOfMonth(day), first.withDayOfMonth(day).plusDays(1))));
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("data", data);
            return Reply.ok(body);
        });
    }

    /** A breaker as it leaves the factory: open, unloaded, default protection settings. */
    private static final String FACTORY = "{\"onlineStatus\": 1, \"onoffStatus\": 2, \"onoffMode\": 0, \"deviceType\": 0, \"deviceModel\": \"L1\", "
            + "\"ratedCurrent\": 63, \"load\": 0, \"loadCurrent\": 0.0, \"leakageCurrent\": \"0.0\", \"voltageRms\": 220.0, \"powerFactor\": \"1.0\", "
            + "\"frequency\": 50.0, \"temperature\": 25.0, \"reactivePower\": 0, \"rotationTimes\": 0, \"faultTimes\": 0, \"armingState\": 0, "
            + "\"warningState\": 0, \"warningStatus\": 0, \"faultProtectionStatus\": 0, \"remainingElectricity\": 100.0, \"dailyKwh\": 0.0, "
            + "\"warningEnable\": 255, \"failsafeEnable\": 15, \"faultLockingEnable\": 65535, \"overVoltageEnable\": 1, "
            + "\"limitCurrentWarningValue\": 50.0, \"limitCurrentProtectValue\": 60.0, \"overVoltageWarningValue\": 260.0, \"overVoltageProtectValue\": 275.0, "
            + "\"underVoltageWarningValue\": 170.0, \"underVoltageProtectValue\": 190.0, \"pressureLossWarningValue\": 40.0, \"pressureLossProtectValue\": 50.0, "
            + "\"leakageCurrentWarningValue\": 25.0, \"leakageCurrentProtectValue\": 30.0, \"limitPowerWarningValue\": 6000, \"limitPowerProtectValue\": 7000, "
            + "\"remainingElectricityWarningValue\": 10.0, \"remainingElectricityProtectValue\": 20.0, \"overTemperatureWarningValue\": 70, "
            + "\"overTemperatureProtectValue\": 80, \"lowTemperatureWarningValue\": -15, \"lowTemperatureProtectValue\": -20, \"underVoltageTime\": 5, "
            + "\"voltageRecoveryTime\": 10}";

    /** The record of a distribution device that api/device/addother added: two breakers of its own, from today. */
    static void add(World w, World.Device d) {
        JsonObject e = new JsonObject();
        e.addProperty("scDeviceId", d.id);
        e.addProperty("networkType", "2");
        e.addProperty("wifi", "");
        e.addProperty("version", "85");
        e.addProperty("cycle", 15);
        JsonArray breakers = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject b = JsonParser.parseString(FACTORY).getAsJsonObject();
            b.addProperty("subDeviceId", w.nextId("E"));
            b.addProperty("name", "线路" + i);
            b.addProperty("address", i);
            b.addProperty("since", LocalDate.now().toString());
            breakers.add(b);
        }
        e.add("breakers", breakers);
        w.electrics.add(e);
    }

    /** The breaker as ElectricSubDevEntity.BodyBean: power and current only while closed (odd onoffStatus), energy from the days passed. */
    private static JsonObject view(JsonObject b, World.Device d) {
        JsonObject v = b.deepCopy();
        boolean closed = num(b, "onoffStatus") % 2 == 1;
        v.addProperty("deviceId", d.id);
        v.addProperty("uuid", d.uuid);
        v.addProperty("powerRealTime", closed ? num(b, "load") : 0);
        v.addProperty("currentRms", closed ? String.valueOf(dbl(b, "loadCurrent")) : "0.0");
        double total = kwh(b, LocalDate.MIN, LocalDate.now().plusDays(1));
        v.addProperty("totalElectricity", Math.round(total * 100) / 100.0);
        v.addProperty("kwh", String.valueOf(total));
        return v;
    }

    /** Energy of the days in [from, to) that lie between the breaker's "since" and today. */
    private static double kwh(JsonObject b, LocalDate from, LocalDate to) {
        LocalDate start = LocalDate.parse(World.str(b, "since")), end = LocalDate.now().plusDays(1);
        if (from.isAfter(start)) start = from;
        if (to.isBefore(end)) end = to;
        return end.isAfter(start) ? (end.toEpochDay() - start.toEpochDay()) * dbl(b, "dailyKwh") : 0;
    }

    private static Map<String, Object> row(int id, double kwh) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("kwh", kwh);
        return m;
    }

    private static JsonObject electric(World w, String scDeviceId) {
        JsonObject e = World.first(w.electrics, x -> scDeviceId.equals(World.str(x, "scDeviceId")));
        if (e == null) throw Reply.fail("无此配电设备");
        return e;
    }

    /** The distribution device named by scDeviceId, which the caller's family must own. */
    private static JsonObject owned(World w, Req r) {
        JsonObject e = electric(w, r.need("scDeviceId"));
        World.Device d = World.first(w.devices, x -> x.id.equals(World.str(e, "scDeviceId")));
        if (d == null) throw Reply.fail("无此配电设备");
        r.device(w, d.uuid);
        return e;
    }

    /** The breaker named by subDeviceId; the caller must be in the family of its device. */
    private static JsonObject breaker(World w, Req r) {
        String id = r.need("subDeviceId");
        for (JsonObject e : w.electrics) {
            for (JsonElement b : e.getAsJsonArray("breakers")) {
                if (id.equals(World.str(b.getAsJsonObject(), "subDeviceId"))) {
                    World.Device d = World.first(w.devices, x -> x.id.equals(World.str(e, "scDeviceId")));
                    if (d == null) break;
                    r.device(w, d.uuid);
                    return b.getAsJsonObject();
                }
            }
        }
        throw Reply.fail("无此线路");
    }

    /** A breaker that a command can reach: its device and the breaker online. */
    private static JsonObject command(World w, Req r) {
        JsonObject b = breaker(w, r);
        if (owner(w, b).online == 0) throw Reply.fail("设备不在线");
        if (num(b, "onlineStatus") != 1) throw Reply.fail("线路不在线");
        return b;
    }

    private static World.Device owner(World w, JsonObject b) {
        for (JsonObject e : w.electrics)
            if (e.getAsJsonArray("breakers").contains(b)) return World.first(w.devices, x -> x.id.equals(World.str(e, "scDeviceId")));
        return null;
    }

    private static void set(JsonObject o, Req r, String key) {
        if (r.json != null && r.json.has(key) && !r.json.get(key).isJsonNull()) o.add(key, r.json.get(key));
    }

    private static int num(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0; }

    private static double dbl(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0; }
}
