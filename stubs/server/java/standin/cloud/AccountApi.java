// A plain stand-in for the app's cloud server, written for this project: account endpoints
// (verification code, both logins, password, logout, profile, version check, avatar, feedback,
// and the files under /images/: uploads and the update APK).
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountApi implements Area {
    private final Random random = new Random();

    @Override
    public void register(Map<String, Handler> routes, World w) {
        routes.put("api/user/get/identifycode", r -> {
            String phone = r.s("userPhone").trim();
            if (!phone.matches("1\\d{10}")) throw Reply.fail("请输入正确的手机号");
            if (r.i("identifyingCodeType", 5) == 2 && w.accountByPhone(phone) == null) throw Reply.fail("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            w.codes.put(phone, code);
            // The code is only printed to standard output, and no text message is sent, though the
            // reply says it was.
            System.out.println("[stand-in SMS] verification code for " + phone + ": " + code);
            return Reply.ok("验证码已发送", null);
        });
        routes.put("api/user/get/userno", r -> {
            String phone = r.s("userPhone").trim();
            if (phone.isEmpty()) throw Reply.fail("请输入手机号");
            World.Account a = w.accountByPhone(phone);
            if (r.i("loginType", 0) == 1) {
                String code = r.s("vertifyCode").trim();
                if (code.isEmpty()) throw Reply.fail("请输入验证码");
                if (!code.equals(w.codes.get(phone))) throw Reply.fail("验证码错误");
                w.codes.remove(phone);
                if (a == null) a = w.register(phone);
            } else {
                String password = r.s("userPassword");
                if (password.isEmpty()) throw Reply.fail("请输入密码");
                if (a == null) throw Reply.fail("该手机号未注册");
                if (a.password == null || a.password.isEmpty()) throw Reply.fail("该账号未设置密码，请用验证码登录");
                if (!a.password.equalsIgnoreCase(password)) throw Reply.fail("密码错误");
            }
            a.token = UUID.randomUUID().toString().replace("-", "");
            return Reply.ok("登录成功", login(w, a));
        });
        routes.put("api/user/setpassword", r -> {
            World.Account a = r.user(w);
            a.password = r.need("userPassword");
            return Reply.ok("密码设置成功", null);
        });
        routes.put("api/user/logout", r -> {
            r.user(w).token = null;
            return Reply.ok("已退出登录", null);
        });
        routes.put("api/user/get/userself", r -> Reply.ok(profile(w, r.user(w))));
        routes.put("api/user/update", r -> {
            String code = r.s("vertifyCode").trim();
            if (!code.isEmpty()) {
                String phone = r.need("userPhone").trim();
                World.Account a = w.accountByPhone(phone);
                if (a == null) throw Reply.fail("该手机号未注册");
                if (!code.equals(w.codes.get(phone))) throw Reply.fail("验证码错误");
                a.password = r.need("userPassword");
                w.codes.remove(phone);
                return Reply.ok("密码重置成功", null);
            }
            World.Account a = r.user(w);
            if (!r.s("oldPassword").isEmpty()) {
                if (a.password == null || !a.password.equalsIgnoreCase(r.s("oldPassword"))) throw Reply.fail("原密码错误");
                a.password = r.need("userPassword");
                return Reply.ok("密码修改成功", null);
            }
            if (!r.s("userName").trim().isEmpty()) a.name = r.s("userName").trim();
            if (!r.s("isPush").isEmpty()) a.isPush = r.i("isPush", a.isPush);
            return Reply.ok("修改成功", null);
        });
        routes.put("api/user/upload/avatar", r -> {
            World.Account a = r.user(w);
            Req.Part p = filePart(r, "iconFile");
            if (p == null) throw Reply.fail("请选择头像");
            a.icon = "http://" + r.host + "/" + store(w, "images/icon/" + a.userNo + "_" + w.nextId(""), p);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("userIcon", a.icon);
            return Reply.ok("上传成功", b);
        });
        routes.put("api/user/feedback", r -> {
            World.Account a = r.user(w);
            String text = r.need("feedback").trim();
            if (r.parts.stream().filter(p -> p.filename != null).count() > 6) throw Reply.fail("最多上传6张图片");
            List<String> files = new ArrayList<>();
            for (Req.Part p : r.parts) {
                if (p.filename != null) files.add(store(w, "images/feedback/" + w.nextId("F"), p));
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userNo", a.userNo);
            f.put("feedback", text);
            f.put("files", files);
            f.put("time", World.now());
            w.feedbacks.add(f);
            return Reply.ok("提交成功", null);
        });
        routes.put("api/systemuser/loading", r -> {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("androidVer", w.androidVer);
            b.put("updateFlag", w.updateFlag);
            return Reply.ok(b);
        });
    }

    private static Req.Part filePart(Req r, String name) {
        for (Req.Part p : r.parts) if (name.equals(p.name) && p.filename != null && p.data.length > 0) return p;
        return null;
    }

    /** Keeps an uploaded file under path + its extension; returns the path it is served at. */
    private static String store(World w, String path, Req.Part p) {
        String name = p.filename.replaceAll(".*/", "");
        String full = path + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        w.files.put(full, p.data);
        return full;
    }

    /** GET /images/...: an uploaded file, or the APK of the version the world offers (images/apk/smartHome_<androidVer>.apk). */
    static void file(HttpExchange ex, World w) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] data;
        synchronized (w) {
            data = w.files.get(path);
            if (data == null && path.equals("images/apk/smartHome_" + w.androidVer + ".apk")) {
                // Without an uploaded file, the APK download is a short text body, not an
                // installable package.
                data = ("stand-in APK of version " + w.androidVer).getBytes(StandardCharsets.UTF_8);
            }
        }
        System.out.println("[stand-in http] GET " + path + " -> " + (data == null ? "404" : data.length + " bytes"));
        try {
            if (data == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg");
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(data);
            }
        } finally {
            ex.close();
        }
    }

    /** UsernoEntity.body: everything LoginActivity stores in UserSp, plus the profile counts. */
    static Map<String, Object> login(World w, World.Account a) {
        Map<String, Object> b = profile(w, a);
        World.Family f = w.homeOf(a);
        b.put("access_token", a.token);
        b.put("id", a.userNo);
        b.put("userNo", a.userNo);
        b.put("loginName", a.phone);
        b.put("jgAlias", a.userNo);
        b.put("isPush", String.valueOf(a.isPush));
        b.put("gatewayId", f == null || f.gatewayId == null ? "" : f.gatewayId);
        b.put("androidVer", w.androidVer);
        b.put("updateFlag", w.updateFlag);
        b.put("serviceTel", w.serviceTel);
        b.put("userPassword", a.password);
        return b;
    }

    /** UserselfEntity.body: the account and its current family's counts. */
    static Map<String, Object> profile(World w, World.Account a) {
        World.Family f = w.homeOf(a);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("userName", a.name);
        b.put("userPhone", a.phone);
        b.put("userIcon", a.icon);
        b.put("groupName", f == null ? "" : f.groupName);
        b.put("groupNo", f == null ? "" : f.groupNo);
        b.put("isPush", a.isPush);
        int devices = 0, rooms = 0, scenes = 0, linkings = 0, groups = 0;
        for (String g : f == null ? java.util.Collections.<String>emptyList() : f.gateways) {
            devices += w.devicesOf(g).size();
            rooms += w.roomsOf(g).size();
            scenes += w.scenesOf(g).size();
            linkings += World.all(w.linkings, l -> g.equals(World.str(l, "gatewayId"))).size();
            groups += World.all(w.groups, x -> g.equals(x.gatewayId)).size();
        }
        b.put("deviceCount", devices);
        b.put("gatewayCount", f == null ? 0 : f.gateways.size());
        b.put("roomCount", rooms);
        b.put("sceneCount", scenes);
        b.put("linkingCount", linkings);
        b.put("memberCount", f == null ? 0 : f.members.size());
        b.put("multicontrolCount", groups);
        return b;
    }
}
