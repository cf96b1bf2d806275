// A plain stand-in for the app's cloud server, written for this project: gateways, families and members
// (binding and switching gateways, members, invitations and their share codes, sub-user gateways).
package standin.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FamilyApi implements Area {
    /** Marks an invitation QR code; the app joins only codes that contain it. */
    static final String SHARE = "nane;share family;";

    @Override
    public void register(Map<String, Handler> routes, World w) {
        routes.put("api/family/setgatewaytofamily", r -> {
            World.Family f = family(w, r, true);
            String oper = r.need("oper"), bindid = r.need("bindid");
            World.Gateway g = World.first(w.gateways, x -> x.bindid.equals(bindid));
            if ("add".equals(oper)) {
                if (g == null || !g.bindstr.equals(r.s("bindstr"))) throw Reply.fail("网关账号或密码错误");
                if (w.familyOfGateway(g.gatewayId) != null) throw Reply.fail("该网关已被绑定");
                f.gateways.add(g.gatewayId);
                if (f.gatewayId == null || f.gatewayId.isEmpty()) f.gatewayId = g.gatewayId;
                return Reply.ok("绑定成功", null);
            }
            if (g == null || !f.gateways.contains(g.gatewayId)) throw Reply.fail("网关不存在");
            if (!"del".equals(oper) && !"reset".equals(oper)) throw Reply.fail("参数错误");
            unbind(w, f, g, "reset".equals(oper));
            return Reply.ok("reset".equals(oper) ? "已恢复出厂设置" : "删除成功", null);
        });
        routes.put("api/family/getgatewaybyfamily", r -> {
            World.Family f = family(w, r, false);
            List<Map<String, Object>> body = new ArrayList<>();
            for (String id : f.gateways) {
                World.Gateway g = w.gateway(id);
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("gatewayId", g.gatewayId);
                b.put("groupNo", f.groupNo);
                b.put("bindid", g.bindid);
                b.put("bindstr", g.bindstr);
                b.put("bindName", g.name);
                b.put("version", g.version);
                b.put("roomCount", w.roomsOf(id).size());
                b.put("deviceCount", w.devicesOf(id).size());
                b.put("online", g.online);
                body.add(b);
            }
            return Reply.ok(body);
        });
        routes.put("api/gateway/setdefaultgateway", r -> {
            World.Family f = family(w, r, false);
            World.Gateway g = w.gateway(r.need("gatewayId"));
            if (g == null || !f.gateways.contains(g.gatewayId)) throw Reply.fail("网关不存在");
            f.gatewayId = g.gatewayId;
            r.user(w).groupNo = f.groupNo;
            return Reply.ok("切换成功", null);
        });
        routes.put("api/gateway/update", r -> {
            World.Gateway g = adminGateway(w, r);
            g.name = r.need("bindname");
            return Reply.ok("修改成功", null);
        });
        routes.put("api/gateway/deleteflag", r -> {
            World.Gateway g = adminGateway(w, r);
            if (!"80".equals(r.s("type"))) throw Reply.fail("参数错误");
            unbind(w, w.familyOfGateway(g.gatewayId), g, true);
            return Reply.ok("网关已解绑并恢复出厂设置", null);
        });
        routes.put("api/family/getuserbyfamily", r -> {
            World.Family f = family(w, r, false);
            List<Map<String, Object>> body = new ArrayList<>();
            for (World.Member m : f.members) {
                World.Account a = w.account(m.userNo);
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("userName", a.name);
                b.put("userNo", a.userNo);
                b.put("userPhone", a.phone);
                b.put("familyLevel", m.level);
                body.add(b);
            }
            return Reply.ok(body);
        });
        routes.put("api/family/setusertofamily", r -> {
            World.Family f = family(w, r, false);
            World.Account me = r.user(w), who = w.accountByPhone(r.need("userPhone"));
            if (who == null) throw Reply.fail("该账号未注册");
            boolean admin = w.member(f, me.userNo).level == 0;
            World.Member m = w.member(f, who.userNo);
            if ("add".equals(r.s("oper"))) {
                if (!admin) throw Reply.fail("您不是该家庭的管理员");
                if (m != null) throw Reply.fail("该用户已是家庭成员");
                w.messages.removeIf(x -> x.msgType == 0 && who.userNo.equals(x.userNo) && f.groupNo.equals(x.relevantId));
                World.Msg invite = new World.Msg();
                invite.id = w.nextId("M");
                invite.userNo = who.userNo;
                invite.content = me.name + "邀请您加入家庭“" + f.groupName + "”";
                invite.time = World.now();
                invite.relevantId = f.groupNo;
                w.messages.add(invite);
                return Reply.ok("邀请已发送，等待对方同意", null);
            }
            if (!"del".equals(r.s("oper"))) throw Reply.fail("参数错误");
            if (m == null) throw Reply.fail("该用户不是家庭成员");
            if (!admin && who != me) throw Reply.fail("您不是该家庭的管理员");
            if (m.level == 0) {   // the owner removing themself deletes the family
                w.families.remove(f);
                return Reply.ok("家庭已删除", null);
            }
            f.members.remove(m);
            return Reply.ok("删除成功", null);
        });
        routes.put("api/family/changefamilyowner", r -> {
            World.Family f = family(w, r, true);
            World.Account who = w.accountByPhone(r.need("userPhone"));
            World.Member to = who == null ? null : w.member(f, who.userNo), from = w.member(f, r.user(w).userNo);
            if (to == null) throw Reply.fail("该用户不是家庭成员");
            if (to == from) throw Reply.fail("您已是该家庭的管理员");
            to.level = 0;
            from.level = 2;
            return Reply.ok("转让成功", null);
        });
        routes.put("api/family/getshareqrcode", r -> {
            World.Family f = family(w, r, true);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("qrCode", "smarthome;" + SHARE + f.groupNo + ";" + r.user(w).userNo);
            return Reply.ok(b);
        });
        routes.put("api/family/joinbyqrcode", r -> {
            World.Account me = r.user(w);
            String code = r.need("qrCode");
            String[] p = code.contains(SHARE) ? code.substring(code.indexOf(SHARE) + SHARE.length()).split(";") : new String[0];
            World.Family f = p.length < 2 ? null : w.family(p[0]);
            World.Member sharer = f == null ? null : w.member(f, p[1]);
            if (sharer == null || sharer.level != 0) throw Reply.fail("二维码无效或已失效");
            if (w.member(f, me.userNo) != null) throw Reply.fail("您已是该家庭成员");
            join(f, me);
            return Reply.ok("加入成功", null);
        });
        routes.put("api/user/checkmsg", r -> {
            World.Account me = r.user(w);
            String family = r.s("relevantId");
            World.Msg invite = family.isEmpty() ? null : World.first(w.messages, x -> x.msgType == 0 && me.userNo.equals(x.userNo) && family.equals(x.relevantId));
            if (invite == null) throw Reply.fail("邀请不存在或已处理");
            w.messages.remove(invite);
            World.Family f = w.family(family);
            if (r.i("isAgree", 0) != 1) return Reply.ok("已拒绝邀请", null);
            if (f == null) throw Reply.fail("家庭不存在");
            if (w.member(f, me.userNo) == null) join(f, me);
            return Reply.ok("已加入家庭“" + f.groupName + "”", null);
        });
        routes.put("api/gateway/list", r -> {
            World.Account me = r.user(w), sub = subUser(w, r);
            List<Map<String, Object>> body = new ArrayList<>();
            for (String id : sub.gateways) {
                World.Family f = w.familyOfGateway(id);
                if (f == null || w.member(f, me.userNo) == null) continue;
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("gatewayId", id);
                b.put("bindid", w.gateway(id).bindid);
                b.put("userId", sub.userNo);
                body.add(b);
            }
            return Reply.ok(body);
        });
        routes.put("api/user/bind/gateway", r -> {
            World.Account sub = subUser(w, r);
            World.Gateway g = adminGateway(w, r);
            if (w.member(w.familyOfGateway(g.gatewayId), sub.userNo) == null) throw Reply.fail("该用户不是家庭成员");
            if (sub.gateways.contains(g.gatewayId)) throw Reply.fail("已分配该网关");
            sub.gateways.add(g.gatewayId);
            return Reply.ok("分配成功", null);
        });
        routes.put("api/user/unbind/gateway", r -> {
            World.Account sub = subUser(w, r);
            World.Gateway g = adminGateway(w, r);
            if (!sub.gateways.remove(g.gatewayId)) throw Reply.fail("未分配该网关");
            return Reply.ok("删除成功", null);
        });
    }

    /** The family named by groupNo; the caller must be a member, and its owner (level 0) when admin. */
    static World.Family family(World w, Req r, boolean admin) {
        World.Family f = w.family(r.need("groupNo"));
        World.Member m = f == null ? null : w.member(f, r.user(w).userNo);
        if (m == null) throw Reply.fail("家庭不存在");
        if (admin && m.level != 0) throw Reply.fail("您不是该家庭的管理员");
        return f;
    }

    /** The gateway named by gatewayId, when the caller owns its family. */
    static World.Gateway adminGateway(World w, Req r) {
        World.Gateway g = r.gateway(w);
        if (w.member(w.familyOfGateway(g.gatewayId), r.user(w).userNo).level != 0) throw Reply.fail("您不是该家庭的管理员");
        return g;
    }

    /** The account named by the body's userNo (the sub-user), next to the token's caller. */
    static World.Account subUser(World w, Req r) {
        World.Account a = w.account(r.need("userNo"));
        if (a == null) throw Reply.fail("用户不存在");
        return a;
    }

    static void join(World.Family f, World.Account a) {
        World.Member m = new World.Member();
        m.userNo = a.userNo;
        m.level = 2;
        f.members.add(m);
    }

    /** Takes the gateway out of its family; a reset also wipes what it knew (rooms, devices, scenes, linkages, groups). */
    static void unbind(World w, World.Family f, World.Gateway g, boolean reset) {
        String id = g.gatewayId;
        f.gateways.remove(id);
        if (id.equals(f.gatewayId)) f.gatewayId = f.gateways.isEmpty() ? null : f.gateways.get(0);
        for (World.Account a : w.accounts) a.gateways.remove(id);
        if (!reset) return;
        w.devices.removeIf(d -> id.equals(d.gatewayId));
        w.rooms.removeIf(x -> id.equals(x.gatewayId));
        w.groups.removeIf(x -> id.equals(x.gatewayId));
        w.scenes.removeIf(x -> id.equals(World.str(x, "gatewayId")));
        w.linkings.removeIf(x -> id.equals(World.str(x, "gatewayId")));
        g.quick.clear();
    }
}
