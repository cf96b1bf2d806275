// A plain stand-in for the app's cloud server, written for this project: account endpoints
// (verification code, both logins, password, logout, profile, version check).
package standin.cloud;

import java.util.LinkedHashMap;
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
        routes.put("api/systemuser/loading", r -> {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("androidVer", w.androidVer);
            b.put("updateFlag", w.updateFlag);
            return Reply.ok(b);
        });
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
