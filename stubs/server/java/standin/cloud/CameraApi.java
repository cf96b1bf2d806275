// A plain stand-in for the app's cloud server, written for this project: cameras (the camera push log,
// msglist and markReaderMsg). Adding a camera is the generic api/device/addother in HomeApi.
package standin.cloud;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CameraApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
        // MsglistEntity: the caller's pushes of pushType, newest first, paged; isReader 0/1 filters, 3 (or none) takes all.
        routes.put("api/scpush/msg", r -> {
            World.Account a = r.user(w);
            String type = r.s("pushType"), read = r.s("isReader");
            int page = Math.max(1, r.i("page", 1)), rows = Math.max(1, r.i("rows", 20));
            List<World.Msg> l = World.all(w.pushes, m -> a.userNo.equals(m.userNo)
                    && (type.isEmpty() || type.equals(String.valueOf(m.msgType)))
                    && (read.isEmpty() || "3".equals(read) || read.equals(String.valueOf(m.isReader))));
            l.sort((x, y) -> y.time.compareTo(x.time));
            l = l.subList(Math.min(l.size(), (page - 1) * rows), Math.min(l.size(), page * rows));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("rows", l.stream().map(m -> {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("id", m.id);
                b.put("content", m.content);
                b.put("createTime", millis(m.time));
                b.put("deviceName", m.deviceName);
                b.put("isReader", m.isReader);
                return b;
            }).collect(Collectors.toList()));
            return Reply.ok(body);
        });
        routes.put("api/scpush/msg/mark", r -> {
            World.Account a = r.user(w);
            String id = r.need("id");
            World.Msg m = World.first(w.pushes, x -> id.equals(x.id) && a.userNo.equals(x.userNo));
            if (m == null) m = World.first(w.messages, x -> id.equals(x.id) && MessageApi.visible(w, a, x));   // alarm list (WarningMesFragment)
            if (m == null) throw Reply.fail("消息不存在");
            m.isReader = r.i("isReader", 1);
            return Reply.ok();
        });
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
