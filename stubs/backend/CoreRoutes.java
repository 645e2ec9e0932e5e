// Stand-in for the app's backend: the start, login, user, banner, messages and order grabbing paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.BackendServer.ERR;
import static backend.BackendServer.Fail;
import static backend.BackendServer.Req;
import static backend.BackendServer.arr;
import static backend.BackendServer.find;
import static backend.BackendServer.mine;
import static backend.BackendServer.now;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.BackendServer.plain;
import static backend.BackendServer.str;
import static backend.BackendServer.where;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static final String PHONE = "\\d{5,15}";

    static void register(final BackendServer s) {
        // every user has a recommend code of his own (the QR poster is drawn only with one): the
        // seed's where it gives one, else one made from the id
        for (JsonElement u : s.users()) recommendCode(u.getAsJsonObject());

        // ---- version (UpdateAppUtils compares data.version with the app's versionCode)
        s.on("/api2/Version/v.koala", r -> s.st.get("version"));
        s.on("/api2/v", r -> s.st.get("version"));

        // ---- SMS code and login
        s.on("/api2/VerifyCode/code.koala", r -> {
            String phone = plain(first(r, "mobile", "phone", "loginonAPI"), PHONE);
            if (phone.isEmpty() || !phone.matches(PHONE)) throw new Fail(ERR, "请填写正确的手机号");
            s.codes.put(phone, s.makeCode(phone));
            r.message = "验证码已发送";
            return new JsonPrimitive("验证码已发送");
        });
        s.on("/api2/Login/login.koala", r -> {
            String phone = plain(first(r, "loginonAPI", "mobile", "phone"), PHONE);
            String code = s.codes.get(phone);
            if (code == null || !code.equals(r.s("code"))) throw new Fail(ERR, "验证码错误");
            s.codes.remove(phone);
            JsonObject u = find(s.users(), "mobile", phone);
            if (u == null) u = newUser(s, phone, "", 0, 0);
            if (r.has("invite") && !u.has("partnerRecommend")) u.addProperty("partnerRecommend", r.s("invite"));
            if (!u.has("inviteCode")) u.addProperty("inviteCode", s.token().substring(0, 6).toUpperCase());
            if (!u.has("rongyunToken")) u.addProperty("rongyunToken", "rc" + s.token());
            String token = s.token();
            s.tokens.put(token, u.get("id").getAsLong());
            u.addProperty("token", token);
            r.message = "登录成功";
            return u;
        });
        s.on("/api2/Login/logout.koala", r -> {
            s.tokens.remove(r.headers.containsKey("token") ? r.headers.get("token") : r.s("token"));
            r.user.remove("token");
            r.message = "退出成功";
            return null;
        });

        // ---- user
        s.on("/api2/User/detail.koala", r -> {
            r.user.addProperty("token", r.headers.containsKey("token") ? r.headers.get("token") : r.s("token"));
            return r.user;
        });
        s.on("/api2/User/modify.koala", r -> {
            for (String k : new String[]{"name", "sex", "address", "email", "qq", "wechat", "graduation", "resume"}) {
                if (!r.has(k)) continue;
                if (k.equals("sex")) r.user.addProperty(k, r.i(k, 0));
                else r.user.addProperty(k, r.s(k));
            }
            r.message = "修改成功";
            return r.user;
        });
        s.on("/api2/User/photo.koala", r -> {
            if (r.files.isEmpty()) throw new Fail(ERR, "请选择图片");
            String url = s.url(r.files.get(0));
            r.user.addProperty("headImg", url);
            JsonObject up = obj(r.user, "userPartner");
            if (up != null) up.addProperty("headImg", url);
            return new JsonPrimitive(url);
        });
        s.on("/api2/u/modify/head", s.routes.get("/api2/User/photo.koala"));
        s.on("/api2/Photo/img.koala", r -> {
            if (r.files.isEmpty()) throw new Fail(ERR, "请选择图片");
            return photo(s, r, r.files.get(0));
        });
        s.on("/api2/Photo/imgs.koala", r -> {
            if (r.files.isEmpty()) throw new Fail(ERR, "请选择图片");
            JsonArray a = new JsonArray();
            for (java.nio.file.Path f : r.files) a.add(photo(s, r, f));
            return a;
        });

        // ---- home page
        s.on("/api2/banner/list.koala", r -> arr(BackendServer.filter(where(s.coll("banners"), o -> true), r, "mark")));
        s.on("/api2/index/fitment.koala", r -> {
            int n = where(s.users(), u -> obj(u, "userPartner") != null).size();
            return new JsonPrimitive(String.valueOf(n + s.st.get("partnerCountBase").getAsInt()));
        });

        // ---- messages
        s.on("/api2/push/queryList.koala", r -> {
            List<JsonObject> l = BackendServer.newest(where(s.coll("messages"), o -> mine(o, r)));
            JsonArray list = new JsonArray();
            for (JsonElement e : page(l, r)) list.add(msgOut(e.getAsJsonObject()));
            JsonObject d = new JsonObject();
            d.add("list", list);
            d.addProperty("total", l.size());
            r.top.addProperty("count", l.size());
            return d;
        });
        s.on("/api2/push/queryUnreadNumber.koala", r ->
                new JsonPrimitive(where(s.coll("messages"), o -> mine(o, r) && str(o, "IS_READ").equals("0")).size()));
        s.on("/api2/push/updateRead.koala", r -> {
            myMsg(s, r).addProperty("IS_READ", 1);
            return null;
        });
        s.on("/api2/push/updateAllRead.koala", r -> {
            for (JsonObject o : where(s.coll("messages"), o -> mine(o, r))) o.addProperty("IS_READ", 1);
            return null;
        });
        s.on("/api2/push/delMsg.koala", r -> {
            s.coll("messages").remove(myMsg(s, r));
            r.message = "删除成功";
            return null;
        });
        s.on("/api2/push/to.koala", r -> {
            Set<String> ids = new LinkedHashSet<>();
            for (String id : r.s("toUserIds").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
            JsonArray made = new JsonArray();
            for (String id : ids) {
                JsonObject m = new JsonObject();
                m.addProperty("userId", Long.parseLong(id));
                m.addProperty("TITLE", r.s("title"));
                m.addProperty("TEXT", r.s("text"));
                m.addProperty("TICKER", r.s("ticker"));
                m.addProperty("EXTRAS", r.has("extraMap") ? r.s("extraMap") : "{}");
                m.addProperty("IS_READ", 0);
                m.addProperty("CREATE_TIME", now());
                made.add(s.add("messages", m));
            }
            return made;
        });

        // ---- grabbing orders: bespokeOrder holds the list for the caller's role, bespokeOrderTwo the
        // design orders a foreman may also take.
        s.on("/api2/ptr/grap/grapping.koala", r -> {
            int role = r.role();
            String primary = role == 1 || role == 5 ? "0" : "1";
            JsonObject d = new JsonObject();
            d.add("bespokeOrder", page(openOrders(s, role, primary), r));
            d.add("bespokeOrderTwo", role == 3 ? page(openOrders(s, role, "0"), r) : new JsonArray());
            return d;
        });
        s.on("/api2/ptr/grap/grap.koala", r -> {
            JsonObject o = s.need("grabOrders", "id", r.s("busiId"));
            if (!str(o, "grabbedBy").isEmpty()) throw new Fail(ERR, "该订单已被抢");
            JsonObject up = obj(r.user, "userPartner");
            if (up == null) throw new Fail(ERR, "您还不是合伙人");
            if (str(up, "isGrabsingle").equals("2")) throw new Fail(ERR, "请先缴纳保证金");
            String type = r.has("grapType") ? r.s("grapType") : str(o, "grapType");
            o.addProperty("grabbedBy", r.uid());
            ProjectRoutes.grabbed(s, r, o, type);
            r.message = "抢单成功";
            return null;
        });
    }

    /** A user made on first login (or as a sub-account); no partner role yet. */
    static JsonObject newUser(BackendServer s, String phone, String name, int sex, int substate) {
        JsonObject u = new JsonObject();
        u.addProperty("id", s.nextId(s.users()));
        u.addProperty("mobile", phone);
        u.addProperty("loginId", phone);
        u.addProperty("name", name);
        u.addProperty("sex", sex);
        u.addProperty("headImg", "");
        u.addProperty("substate", substate);
        u.addProperty("createTime", now());
        recommendCode(u);
        s.users().add(u);
        return u;
    }

    /** Gives a user without a client recommend code his own, in the seed's form: C and the id in five digits. */
    static void recommendCode(JsonObject u) {
        if (str(u, "clientRecommend").isEmpty()) u.addProperty("clientRecommend", String.format("C%05d", u.get("id").getAsLong()));
    }

    static String first(Req r, String... keys) {
        for (String k : keys) if (r.has(k)) return r.s(k);
        return "";
    }

    static JsonObject photo(BackendServer s, Req r, java.nio.file.Path f) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", r.user == null ? 0 : r.uid());
        p.addProperty("photoPath", s.url(f));
        s.add("photos", p);
        p.addProperty("photoId", p.get("id").getAsLong());
        JsonObject out = new JsonObject();
        out.add("photoId", p.get("photoId"));
        out.addProperty("photoPath", BackendServer.filePath(str(p, "photoPath")));
        return out;
    }

    static List<JsonObject> openOrders(BackendServer s, int role, String grapType) {
        return where(s.coll("grabOrders"), o -> str(o, "grabbedBy").isEmpty() && str(o, "grapType").equals(grapType)
                && (!o.has("roles") || o.getAsJsonArray("roles").contains(new JsonPrimitive(role))));
    }

    static JsonObject myMsg(BackendServer s, Req r) {
        String id = CoreRoutes.first(r, "id", "pushId");
        JsonObject m = find(s.coll("messages"), "id", id);
        if (m == null || !mine(m, r)) throw new Fail(ERR, "消息不存在");
        return m;
    }

    /** A message as the list shows it: ID and EXTRAS (a JSON text) as PushMsgEntity reads them. */
    static JsonObject msgOut(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.add("ID", m.get("id"));
        JsonElement x = m.get("EXTRAS");
        if (x != null && !x.isJsonPrimitive()) o.addProperty("EXTRAS", x.toString());
        return o;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonElement parse(String s) {
        return new JsonParser().parse(s);
    }
}
