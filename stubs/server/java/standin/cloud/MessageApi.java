// A plain stand-in for the app's cloud server, written for this project: messages and notifications
// (delete) and the alarm a sensor raises. The lists are HomeApi.messages; marking read and the push
// list are in CameraApi.
package standin.cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
        routes.put("api/scpush/msg/delete", r -> {
            World.Account a = r.user(w);
            List<String> ids = new ArrayList<>();
            if (r.json != null && r.json.has("msg") && r.json.get("msg").isJsonArray())
                r.json.getAsJsonArray("msg").forEach(e -> ids.add(e.getAsString()));
            boolean all = "1".equals(r.s("options"));
            if (!all && ids.isEmpty()) throw Reply.fail("未选择要删除的消息");
            w.messages.removeIf(m -> visible(w, a, m) && (all || ids.contains(m.id)));
            return Reply.ok("删除成功", null);
        });
    }

    /** A message is the account's own (system) or its families' gateways' (alarm, log). */
    static boolean visible(World w, World.Account a, World.Msg m) {
        if (m.userNo != null) return m.userNo.equals(a.userNo);
        World.Family f = m.gatewayId == null ? null : w.familyOfGateway(m.gatewayId);
        return f != null && w.member(f, a.userNo) != null;
    }

    /** A sensor reports an alarm (a door opens): its state changes, an alarm message is made and pushed. */
    public static void sensorAlarm(World w, String uuid) {
        World.Device d = w.device(uuid);
        d.onoff = 1;
        d.updateTime = World.now();
        w.log(d, 1, d.zonetype == 21 ? "开门报警" : "报警");
        w.pushRecords(d);
        w.pushState(d);
    }
}
