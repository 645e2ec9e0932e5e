// Stand-in for the app's backend: the "mine" areas (applications, profile, wallet, deposit, sign-in,
// team, scores, feedback, business partner leads and clients, sub-accounts, events, odd ends).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.ERR;
import static backend.BackendServer.Fail;
import static backend.BackendServer.NEED_REAL_NAME;
import static backend.BackendServer.Req;
import static backend.BackendServer.arr;
import static backend.BackendServer.filter;
import static backend.BackendServer.find;
import static backend.BackendServer.mine;
import static backend.BackendServer.now;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.BackendServer.pager;
import static backend.BackendServer.plain;
import static backend.BackendServer.put;
import static backend.BackendServer.str;
import static backend.BackendServer.where;

/**
 * Registers request handlers on a BackendServer for the "mine" screens; register calls the eight
 * group methods in turn. Each handler reads the request's parameters and the caller's user object,
 * changes that user or the server's collections (coll, own, mineOf), and returns JSON or throws
 * Fail with an error code. The wallet handlers share one smsTokens map: a send step stores a phone
 * and code under a new token, and a check step consumes that token and issues a fresh one with an
 * empty code. The openuser step then requires that fresh token with a matching mob_bind. A partner
 * application's audit value of 0 (pending) or 1 (approved) decides whether a new application is
 * refused. Sign-in keeps lastDate and signDays, so consecutive days count through 1 to 7, and earn
 * adds the reward to the user's eWallet and logs an eRecords entry.
 */
final class MineRoutes {
    private MineRoutes() {
    }

    static final String[] ROLE = {"事业合伙人", "设计合伙人", "家装管家", "工长", "工匠", "城市运营商", "材料供应商", "家居供应商"};
    /** ints of UserPartner that the application forms send as text. */
    static final Set<String> INT_FIELDS = new HashSet<>(java.util.Arrays.asList("province", "city", "district", "workingYears", "aera"));

    static String roleName(int p) {
        return p == 35 ? "响应中心" : p >= 0 && p < ROLE.length ? ROLE[p] : "";
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static double num(JsonObject o, String k) {
        String v = str(o, k);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static void register(final BackendServer s) {
        applications(s);
        wallet(s);
        depositAndSignIn(s);
        team(s);
        scoresAndFeedback(s);
        business(s);
        subAccounts(s);
        eventsAndOdds(s);
    }

    // ------------------------------------------------------------ partner applications, profile

    static void applications(final BackendServer s) {
        BackendServer.Handler apply = r -> {
            JsonObject up = obj(r.user, "userPartner");
            // An approved business partner may take on another role (Mine > identity offers him
            // the other forms); the business role stays as his second one.
            boolean secondRole = up != null && str(up, "audit").equals("1") && str(up, "partnership").equals("0")
                    && r.has("partnership") && r.i("partnership", 0) != 0;
            if (up != null && str(up, "audit").equals("1") && !secondRole) throw new Fail(ERR, "您已是" + roleName(up.get("partnership").getAsInt()) + ",不能申请其他合伙人身份");
            if (up != null && str(up, "audit").equals("0")) throw new Fail(ERR, "您的申请正在审核中");
            if (!r.has("partnership")) throw new Fail(ERR, "请选择申请的身份");
            up = new JsonObject();
            up.addProperty("userId", r.uid());
            up.addProperty("partnership", r.i("partnership", 0));
            up.addProperty("audit", 0);
            up.addProperty("status", 0);
            up.addProperty("isGrabsingle", 1);
            up.addProperty("isPaydeposit", 0);
            up.addProperty("isOperation", secondRole ? "1" : "0");
            up.addProperty("isDesign", "0");
            up.addProperty("starLevel", 0);
            up.addProperty("headImg", str(r.user, "headImg"));
            up.addProperty("createTime", now());
            up.addProperty("updateTime", now());
            for (String k : r.p.keySet()) {
                if (!r.has(k) || k.equals("partnership") || k.equals("sex") || k.equals("graduation") || k.equals("token")) continue;
                if (INT_FIELDS.contains(k)) up.addProperty(k, r.i(k, 0));
                else up.addProperty(k, r.s(k));
            }
            if (r.has("name")) r.user.addProperty("name", r.s("name"));
            if (r.has("sex")) r.user.addProperty("sex", r.i("sex", 0));
            if (r.has("graduation")) r.user.addProperty("graduation", r.s("graduation"));
            if (r.has("resume")) r.user.addProperty("resume", r.s("resume"));
            r.user.add("userPartner", up);
            r.message = "申请已提交,请等待审核";
            return up;
        };
        s.on("/api2/partner/register2.koala", apply);
        s.on("/api2/partner/register3.koala", apply);
        s.on("/api2/partner/updateUserPartner.koala", r -> put(partner(r), r, "isDesign", "isOperation"));
        s.on("/api2/partner/modify.koala", r -> {
            JsonObject up = put(partner(r), r, "adeptStyle", "resume", "workingIn", "designFee");
            if (r.has("resume")) r.user.addProperty("resume", r.s("resume"));
            r.message = "修改成功";
            return up;
        });
        s.on("/api2/partner/detail.koala", r -> partner(r));
        BackendServer.Handler auth = r -> {
            String name = r.s("name");
            // the real-name form sends the number in two encrypted halves (the first 11 characters
            // and the rest, which may be empty)
            String id = r.has("idCard") ? plain(r.s("idCard"), "[0-9Xx]{15,18}")
                    : plain(r.s("idCard1"), "[0-9Xx]{0,18}") + plain(r.s("idCard2"), "[0-9Xx]{0,18}");
            if (name.isEmpty() || id.isEmpty()) throw new Fail(ERR, "请填写姓名和身份证号");
            if (!id.matches("\\d{17}[0-9Xx]|\\d{15}")) throw new Fail(ERR, "身份证号码格式不正确");
            JsonObject a = new JsonObject();
            a.addProperty("userId", r.uid());
            a.addProperty("name", name);
            a.addProperty("idCard", id);
            a.addProperty("authenticated", true);
            a.addProperty("createTime", now());
            for (String k : new String[]{"picture", "cardFront", "cardRear", "cardHandFront", "cardHandRear"}) if (r.has(k)) a.addProperty(k, r.s(k));
            r.user.add("userAuthentic", a);
            r.user.addProperty("name", name);
            r.user.addProperty("idcard", id);
            r.message = "认证成功";
            return a;
        };
        s.on("/api2/User/userautentic.koala", auth);
        s.on("/api2/User/userautentic4.koala", auth);
        // city pickers: the seed's city tree
        s.on("/api2/District/storelist.koala", r -> s.st.get("cities"));
        s.onPrefix("/api2/district/storelist/", r -> s.st.get("cities"));
        s.on("/api2/district/list", r -> s.st.get("cities"));
        BackendServer.Handler areas = r -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : s.st.getAsJsonArray("cities")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject o = new JsonObject();
                    o.add("one_id", p.getAsJsonObject().get("id"));
                    o.add("one_name", p.getAsJsonObject().get("name"));
                    o.add("two_name", c.getAsJsonObject().get("name"));
                    o.add("three_id", c.getAsJsonObject().get("id"));
                    o.add("three_name", c.getAsJsonObject().get("name"));
                    out.add(o);
                }
            }
            return out;
        };
        s.on("/api2/District/partner.koala", areas);
        s.on("/api2/regionalAgency/findAreas.koala", areas);
    }

    static JsonObject partner(Req r) {
        JsonObject up = obj(r.user, "userPartner");
        if (up == null) throw new Fail(ERR, "请先申请成为合伙人");
        return up;
    }

    static void needRealName(Req r) {
        if (obj(r.user, "userAuthentic") == null) throw new Fail(NEED_REAL_NAME, "您还没有实名认证,请先认证");
    }

    // ------------------------------------------------------------ wallet (LianLian stand-in), bank card

    /** The LianLian answers: data.data holds ret_code/ret_msg and the call's own fields. */
    static JsonObject ll(JsonObject inner) {
        if (!inner.has("ret_code")) inner.addProperty("ret_code", "0000");
        if (!inner.has("ret_msg")) inner.addProperty("ret_msg", "0000".equals(str(inner, "ret_code")) ? "交易成功" : "交易失败");
        JsonObject d = new JsonObject();
        d.add("data", inner);
        return d;
    }

    /** The order with this number, as the project lists hold it. */
    static JsonObject orderByNum(BackendServer s, String num) {
        if (num.isEmpty()) return null;
        JsonObject e = find(s.coll("projects"), "order.num", num);
        if (e != null) return obj(e, "order").deepCopy();
        JsonObject g = find(s.coll("grabOrders"), "num", num);
        return g == null ? null : g.deepCopy();
    }

    static JsonObject llFail(String code, String msg) {
        JsonObject f = new JsonObject();
        f.addProperty("ret_code", code);
        f.addProperty("ret_msg", msg);
        return ll(f);
    }

    static void wallet(final BackendServer s) {
        final Map<String, String[]> smsTokens = new LinkedHashMap<>();
        s.on("/api2/EstimatedIncome/introduction.koala", r -> {
            JsonObject w = find(s.coll("wallets"), "userId", String.valueOf(r.uid()));
            JsonObject q = new JsonObject();
            if (w == null || str(w, "oid_partner").isEmpty()) {
                q.addProperty("ret_code", "3007");
                q.addProperty("ret_msg", "用户未开户");
            } else {
                for (String k : new String[]{"kyc_status", "stat_user", "dt_register", "oid_partner", "no_idcard", "name_user", "type_register"}) {
                    if (str(w, k).isEmpty()) q.add(k, JsonNull.INSTANCE);
                    else q.addProperty(k, str(w, k));
                }
                q.addProperty("ret_code", "0000");
            }
            q.addProperty("user_id", String.valueOf(r.uid()));
            double income = 0;
            for (JsonObject o : s.mineOf("incomes", r)) income += num(o, "amount");
            JsonObject d = new JsonObject();
            d.add("singleuserquery", q);
            d.addProperty("balance", money(num(w, "balance")));
            d.addProperty("sum", money(num(w, "balance") + income));
            d.addProperty("income", money(income));
            return d;
        });
        s.on("/api2/EstimatedIncome/detail.koala", r -> {
            JsonObject d = new JsonObject();
            for (String kind : new String[]{"commission", "inviting", "excess"}) {
                double sum = 0;
                for (JsonObject o : s.mineOf("incomes", r)) if (str(o, "kind").equals(kind)) sum += num(o, "amount");
                d.addProperty(kind, money(sum));
            }
            return d;
        });
        for (final String kind : new String[]{"excess", "invite"}) {
            s.on("/api2/EstimatedIncome/" + kind + ".koala", r ->
                    arr(where(arr(s.mineOf("incomes", r)), o -> str(o, "kind").equals(kind.equals("invite") ? "inviting" : kind))));
        }
        // Project commissions: each row carries the order it comes from (the foreman's row shows
        // the order's dismantling amount) and a detail line.
        s.on("/api2/EstimatedIncome/commission.koala", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : where(arr(s.mineOf("incomes", r)), o -> str(o, "kind").equals("commission"))) {
                JsonObject row = o.deepCopy();
                JsonObject order = orderByNum(s, str(o, "orderNum"));
                if (order != null) row.add("order", order);
                if (str(row, "detail").isEmpty()) row.addProperty("detail", str(order, "village") + str(o, "des"));
                out.add(row);
            }
            return out;
        });
        s.on("/api2/incomeExpensesRecord/pageJson.koala", r -> pager(s.mineOf("walletRecords", r), r));
        s.on("/api2/lianlianTradeRecord/isFirstFree.koala", r -> {
            String month = today().substring(0, 7);
            return new JsonPrimitive(where(arr(s.mineOf("walletRecords", r)), o -> str(o, "createTime").startsWith(month) && str(o, "kind").equals("cashout")).isEmpty());
        });
        // SMS steps: a code goes to the phone, the answer carries a token that the check step sends back
        BackendServer.Handler sendSms = r -> {
            String phone = r.has("mob_bind") ? r.s("mob_bind") : r.has("bind_mob") ? r.s("bind_mob") : str(r.user, "mobile");
            JsonObject w = s.own("wallets", r);
            if (r.path.endsWith("pwdauth.koala") && w.has("pwd_pay") && !str(w, "pwd_pay").equals(r.s("pwd_pay"))) return llFail("8901", "支付密码错误");
            put(w, r, "mob_bind", "card_no", "bank_code", "bank_name", "bind_mob", "acct_name", "id_no", "name_user", "no_idcard");
            String token = s.token();
            smsTokens.put(token, new String[]{phone, s.makeCode(phone)});
            JsonObject d = new JsonObject();
            d.addProperty("token", token);
            d.addProperty("user_id", String.valueOf(r.uid()));
            return ll(d);
        };
        for (String p : new String[]{"smssend", "pwdauth", "bankcardopenauth", "bankpaypwdset", "opensmsunituser"}) s.on("/api2/lianlian/" + p + ".koala", sendSms);
        BackendServer.Handler checkSms = r -> {
            String[] t = smsTokens.get(r.s("token"));
            if (t == null || !t[1].equals(r.s("verify_code"))) return llFail("1001", "验证码错误");
            JsonObject d = new JsonObject();
            smsTokens.remove(r.s("token"));
            JsonObject w = s.own("wallets", r);
            if (r.path.endsWith("bankcardauthverfy.koala")) {
                JsonObject card = new JsonObject();
                card.addProperty("no_agree", "AG" + s.token().substring(0, 12));
                card.addProperty("card_no", str(w, "card_no"));
                card.addProperty("bank_code", str(w, "bank_code"));
                card.addProperty("bank_name", str(w, "bank_name").isEmpty() ? "银行卡" : str(w, "bank_name"));
                card.addProperty("card_type", "2");
                card.addProperty("bind_mobile", t[0]);
                if (!w.has("cards")) w.add("cards", new JsonArray());
                w.getAsJsonArray("cards").add(card);
            }
            String token = s.token();
            smsTokens.put(token, new String[]{t[0], ""});
            d.addProperty("token", token);
            return ll(d);
        };
        for (String p : new String[]{"smscheck", "paypwdverify", "bankcardauthverfy"}) s.on("/api2/lianlian/" + p + ".koala", checkSms);
        // opening, details and password: store what was sent
        BackendServer.Handler store = r -> {
            if (r.path.endsWith("openuser.koala") && (!smsTokens.containsKey(r.s("token")) || !smsTokens.get(r.s("token"))[0].equals(r.s("mob_bind")))) {
                return llFail("1002", "短信验证已失效,请重新验证");
            }
            smsTokens.remove(r.s("token"));
            JsonObject w = s.own("wallets", r);
            put(w, r, (String[]) null);
            w.remove("token");
            if (r.path.endsWith("openuser.koala") || r.path.endsWith("modifyunituser.koala")) {
                if (!w.has("oid_partner") || str(w, "oid_partner").isEmpty()) w.addProperty("oid_partner", "OID" + s.token().substring(0, 10));
                // opened: the ID photos are still due (kyc 5); once they come the check is under way (kyc 3)
                w.addProperty("kyc_status", "5");
                w.addProperty("stat_user", "3");
                w.addProperty("dt_register", now());
                if (!w.has("balance")) w.addProperty("balance", "0.00");
            }
            if (r.path.endsWith("photo.koala")) w.addProperty("kyc_status", "3");
            if (r.has("pwd_pay_new")) w.addProperty("pwd_pay", r.s("pwd_pay_new"));
            for (java.nio.file.Path f : r.files) w.addProperty("photo_" + f.getFileName(), s.url(f));
            JsonObject d = new JsonObject();
            d.addProperty("oid_partner", str(w, "oid_partner"));
            d.addProperty("user_id", String.valueOf(r.uid()));
            return ll(d);
        };
        for (String p : new String[]{"openuser", "authuser", "uploadcardphoto", "uploadunitphoto", "modifyuserinfo", "modifyunituser", "paypwdset"}) {
            s.on("/api2/lianlian/" + p + ".koala", store);
        }
        s.on("/api2/lianlian/userbankcard.koala", r -> {
            JsonObject w = s.own("wallets", r);
            JsonObject d = new JsonObject();
            d.add("agreement_list", w.has("cards") ? w.get("cards") : new JsonArray());
            d.addProperty("count", w.has("cards") ? w.getAsJsonArray("cards").size() : 0);
            return ll(d);
        });
        s.on("/api2/lianlian/cashoutcombineapply.koala", r -> {
            JsonObject w = s.own("wallets", r);
            String given = CoreRoutes.first(r, "money_order", "amount", "money");
            double amount = given.isEmpty() ? 0 : Double.parseDouble(given);
            if (w.has("pwd_pay") && r.has("pwd_pay") && !str(w, "pwd_pay").equals(r.s("pwd_pay"))) return llFail("8901", "支付密码错误");
            if (amount <= 0 || amount > num(w, "balance")) return llFail("8911", "余额不足");
            w.addProperty("balance", money(num(w, "balance") - amount));
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", r.uid());
            rec.addProperty("kind", "cashout");
            rec.addProperty("des", "提现");
            rec.addProperty("busiPartnerName", "提现");
            rec.addProperty("moneyOrder", money(amount));
            rec.addProperty("no_agree", r.s("no_agree"));
            rec.addProperty("amount", "-" + money(amount));
            rec.addProperty("noOrder", "NO" + System.currentTimeMillis());
            s.add("walletRecords", rec);
            JsonObject d = new JsonObject();
            d.addProperty("no_order", str(rec, "noOrder"));
            return ll(d);
        });
        // life/integral: the caller's points account
        s.on("/life/integral/queryBackAmount", r -> new JsonPrimitive(money(num(s.own("integral", r), "backAmount"))));
        s.on("/life/integral/queryRefundTotal", r -> new JsonPrimitive(money(num(s.own("integral", r), "refundTotal"))));
        s.on("/life/integral/getIntegralTotal.koala", r -> new JsonPrimitive(money(num(s.own("integral", r), "integralTotal"))));
        s.on("/life/integral/queryEstimateIntegral", r -> new JsonPrimitive(money(num(s.own("integral", r), "estimate"))));
        s.on("/life/integral/queryRefundRecord", r -> arr(s.mineOf("refundRecords", r)));
        for (final String kind : new String[]{"Income.koala", "Exchange", "Consumption"}) {
            s.on("/life/integral/queryIntegral" + kind, r -> arr(where(arr(s.mineOf("integralRecords", r)), o -> kind.startsWith(str(o, "kind")))));
        }
        s.on("/life/integral/integralWithdrawal", r -> {
            JsonObject a = s.own("integral", r);
            double amount = num(a, "backAmount");
            if (amount <= 0) throw new Fail(ERR, "没有可提现的金额");
            a.addProperty("backAmount", 0);
            a.addProperty("refundTotal", num(a, "refundTotal") + amount);
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", r.uid());
            rec.addProperty("orderNum", "RF" + System.currentTimeMillis());
            rec.addProperty("type", 2);
            rec.addProperty("amount", money(amount));
            rec.addProperty("state", 0);
            rec.addProperty("request", r.s("lifeCityCopartnerDTO"));
            return s.add("refundRecords", rec);
        });
        // ptr/asset: bank card bound for withdrawals
        s.on("/api2/ptr/asset/getinfo.koala", r -> s.own("bankInfos", r));
        s.on("/api2/ptr/asset/bindcard.koala", r -> {
            if (!r.has("cardNo") || !r.has("bankUser")) throw new Fail(ERR, "请填写完整的银行卡信息");
            if (r.s("drawPwd").length() < 6) throw new Fail(ERR, "请设置6位提现密码");
            r.message = "绑定成功";
            return put(s.own("bankInfos", r), r, "bankName", "bankUser", "cardNo", "drawPwd");
        });
        s.on("/api2/ptr/asset/resetPwd.koala", r -> {
            JsonObject b = s.own("bankInfos", r);
            if (r.has("oldPwd") && !r.s("oldPwd").equals(str(b, "drawPwd"))) throw new Fail(ERR, "原密码错误");
            String pwd = CoreRoutes.first(r, "drawPwd", "newPwd", "pwd");
            if (pwd.isEmpty()) throw new Fail(ERR, "请输入新密码");
            b.addProperty("drawPwd", pwd);
            return null;
        });
        s.on("/api2/ptr/asset/drawing.koala", r -> {
            JsonObject b = s.own("bankInfos", r);
            if (!str(b, "drawPwd").equals(r.s("drawPwd"))) throw new Fail(ERR, "提现密码错误");
            double amount = r.has("balance") ? Double.parseDouble(r.s("balance")) : 0;
            if (amount <= 0 || amount > num(b, "balance")) throw new Fail(ERR, "余额不足");
            b.addProperty("balance", num(b, "balance") - amount);
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", r.uid());
            rec.addProperty("amount", amount);
            rec.addProperty("audit", 0);
            r.message = "提现申请已提交";
            return s.add("withdrawRecords", rec);
        });
        s.on("/api2/ptr/asset/recard.koala", r -> pager(s.mineOf("withdrawRecords", r), r));
    }

    // ------------------------------------------------------------ deposit, sign-in, e-beans

    static void depositAndSignIn(final BackendServer s) {
        s.on("/api2/UserDisposit/list.koala", r -> margin(s, r));
        s.on("/api2/deposit/page.koala", r -> margin(s, r).get("bailFunds"));
        s.on("/api2/UserDisposit/getBail.koala", r -> {
            needRealName(r);
            JsonObject m = margin(s, r);
            JsonObject draw = obj(m, "bailFundsDraw");
            if (draw != null && str(draw, "state").equals("0")) throw new Fail(ERR, "保证金提取申请正在审核中");
            JsonObject funds = obj(m, "bailFunds");
            if (num(funds, "selfAmount") <= 0) throw new Fail(ERR, "没有可提取的保证金");
            draw = new JsonObject();
            draw.addProperty("state", 0);
            draw.addProperty("money", str(funds, "selfAmount"));
            draw.addProperty("oldPayBill", str(funds, "selfAmount"));
            draw.addProperty("applyDate", now());
            m.add("bailFundsDraw", draw);
            r.message = "申请已提交";
            return draw;
        });
        s.on("/api2/UserDisposit/dispositPay.koala", r -> {
            needRealName(r);
            if (!r.has("money") || Double.parseDouble(r.s("money")) <= 0) throw new Fail(ERR, "请输入缴纳金额");
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.uid());
            o.addProperty("user_id", String.valueOf(r.uid()));
            o.addProperty("busi_partner", "101001");
            o.addProperty("no_order", "BZJ" + System.currentTimeMillis());
            o.addProperty("dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            o.addProperty("name_goods", "保证金");
            o.addProperty("money_order", money(Double.parseDouble(r.s("money"))));
            o.addProperty("notify_url", "http://127.0.0.1:" + s.port() + "/api2/UserDisposit/notify");
            o.addProperty("sign_type", "MD5");
            o.addProperty("valid_order", "30");
            o.addProperty("oid_partner", str(s.own("wallets", r), "oid_partner"));
            o.addProperty("state", "unpaid");
            s.add("payOrders", o);
            return o;
        });
        s.on("/api2/eWallet/queryEWallet.koala", r -> new JsonPrimitive(String.valueOf((long) num(r.user, "eWallet"))));
        s.on("/api2/eSign/queryESign.koala", r -> {
            JsonObject sign = s.own("signs", r);
            JsonObject d = new JsonObject();
            String last = str(sign, "lastDate");
            d.addProperty("signDays", last.equals(today()) || last.equals(yesterday()) ? (int) num(sign, "signDays") : 0);
            d.addProperty("isSign", last.equals(today()));
            return d;
        });
        s.on("/api2/eSign/eSign.koala", r -> {
            if (r.user.has("eFrozen") && r.user.get("eFrozen").getAsBoolean()) return new JsonPrimitive("账户已冻结");
            JsonObject sign = s.own("signs", r);
            String last = str(sign, "lastDate");
            if (last.equals(today())) return new JsonPrimitive("今日已签到");
            int days = last.equals(yesterday()) ? (int) num(sign, "signDays") % 7 + 1 : 1;
            JsonArray rewards = s.st.getAsJsonArray("signRewards");
            int reward = rewards.get(Math.min(days, rewards.size()) - 1).getAsInt();
            sign.addProperty("signDays", days);
            sign.addProperty("lastDate", today());
            earn(s, r, reward, "签到", 1);
            return new JsonPrimitive("签到成功+" + reward);
        });
        s.on("/api2/eTask/queryETask.koala", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.coll("eTasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                int done = done(s, r, str(t, "ID"));
                t.addProperty("completed", done);
                t.addProperty("completedMoney", done * (int) num(t, "MONEY"));
                t.addProperty("totalMoney", (int) num(t, "NUMBER") * (int) num(t, "MONEY"));
                out.add(t);
            }
            return out;
        });
        s.on("/api2/eTask/executeETask.koala", r -> {
            JsonObject t = s.need("eTasks", "ID", r.s("taskId"));
            if (done(s, r, r.s("taskId")) >= num(t, "NUMBER")) throw new Fail(ERR, "今日任务已完成");
            JsonObject d = new JsonObject();
            d.addProperty("userId", r.uid());
            d.addProperty("taskId", r.s("taskId"));
            d.addProperty("date", today());
            s.add("eTaskDone", d);
            earn(s, r, (int) num(t, "MONEY"), str(t, "NAME"), 2);
            return null;
        });
        s.on("/api2/eWallet/queryERecord.koala", r -> arr(s.mineOf("eRecords", r)));
    }

    static JsonObject margin(BackendServer s, Req r) {
        JsonObject m = s.own("deposits", r);
        if (!m.has("bailFunds")) {
            JsonObject f = new JsonObject();
            f.addProperty("partnerType", r.role());
            for (String k : new String[]{"amount", "guaranteeMargin", "selfAmount", "leftAmount"}) f.addProperty(k, "0.00");
            m.add("bailFunds", f);
            m.add("bailFundsDraw", JsonNull.INSTANCE);
            m.add("list", new JsonArray());
        }
        return m;
    }

    static String yesterday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
    }

    static int done(BackendServer s, Req r, String taskId) {
        return where(s.coll("eTaskDone"), o -> mine(o, r) && str(o, "taskId").equals(taskId) && str(o, "date").equals(today())).size();
    }

    static void earn(BackendServer s, Req r, int money, String info, int type) {
        long now = (long) num(r.user, "eWallet") + money;
        r.user.addProperty("eWallet", now);
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", r.uid());
        rec.addProperty("USER_ID", r.uid());
        rec.addProperty("BUSINESS_TYPE", type);
        rec.addProperty("TYPE", 1);
        rec.addProperty("INFO", info);
        rec.addProperty("MONEY", money);
        rec.addProperty("CURRENT_MONEY", now);
        rec.addProperty("CREATE_TIME", now());
        rec.addProperty("DEL", 0);
        s.add("eRecords", rec).add("ID", rec.get("id"));
    }

    // ------------------------------------------------------------ invitations, level, team and chat groups

    static void team(final BackendServer s) {
        s.on("/api2/Recommend/page.koala", r -> pager(withState(s, r.i("recommendType", 1) == 2 ? indirect(s, r) : direct(s, r)), r));
        s.on("/api2/Recommend/add.koala", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail(ERR, "请输入正确的手机号");
            if (find(s.coll("recommends"), "phone", phone) != null || find(s.users(), "mobile", phone) != null) {
                throw new Fail("10161007", "该手机号已被邀请或已注册");
            }
            JsonObject o = put(new JsonObject(), r, (String[]) null);
            o.addProperty("userId", r.uid());
            o.addProperty("userName", str(r.user, "name"));
            System.out.println("invite sms to " + phone + " from " + str(r.user, "mobile"));
            return s.add("recommends", o);
        });
        s.on("/api2/Recommend/queryTeam.koala", r -> level(s, r));
        s.on("/api2/Recommend/growthSystem.koala", r -> level(s, r));
        s.on("/api2/rongyun/group.koala", r -> {
            List<JsonObject> l = filter(myGroups(s, r), r, "type");
            return arr(l);
        });
        s.on("/api2/UserGroup/list.koala", r -> {
            if (!r.s("userId").equals(String.valueOf(r.uid()))) throw new Fail(ERR, "用户参数有误");
            JsonArray out = new JsonArray();
            for (JsonObject g : myGroups(s, r)) {
                JsonObject o = new JsonObject();
                o.add("groupId", g.get("id"));
                o.add("groupName", g.get("groupName"));
                o.addProperty("memberCount", g.getAsJsonArray("memberIds").size());
                o.addProperty("rongyunGroupId", str(g, "rongyunGroupId").isEmpty() ? "g" + str(g, "id") : str(g, "rongyunGroupId"));
                out.add(o);
            }
            return out;
        });
        BackendServer.Handler members = r -> {
            JsonObject g = s.need("groups", "id", r.s("groupId"));
            if (!g.getAsJsonArray("memberIds").contains(new JsonPrimitive(r.uid()))) throw new Fail(ERR, "您不在该群组中");
            JsonArray out = new JsonArray();
            for (JsonElement id : g.getAsJsonArray("memberIds")) {
                JsonObject u = BackendServer.byId(s.users(), id.getAsLong());
                if (u == null) continue;
                JsonObject up = obj(u, "userPartner");
                String role = up == null ? "业主" : roleName(up.get("partnership").getAsInt());
                JsonObject m = new JsonObject();
                m.add("userId", u.get("id"));
                m.addProperty("token", str(u, "rongyunToken"));
                m.addProperty("roleName", role);
                m.addProperty("partnershipStr", role);
                for (String k : new String[]{"name", "userNickName"}) m.addProperty(k, str(u, "name"));
                for (String k : new String[]{"header", "headImg"}) m.addProperty(k, str(u, "headImg"));
                for (String k : new String[]{"rongyunId", "rongyunUserId"}) m.addProperty(k, str(u, "id"));
                out.add(m);
            }
            return out;
        };
        s.on("/api2/rongyun/user.koala", members);
        s.on("/api2/UserGroup/members.koala", members);
    }

    static List<JsonObject> myGroups(BackendServer s, Req r) {
        return where(s.coll("groups"), g -> g.getAsJsonArray("memberIds").contains(new JsonPrimitive(r.uid())));
    }

    /** What the invite records show for a number that was invited and has not registered. */
    static final String INVITED = "已邀请,未注册";

    /**
     * The state of an invited number as the invite records show it ("状态：" + partnershipStr, an
     * empty one reads 已注册): the role of the user who registered with it, empty for a user with
     * no role yet, INVITED while no user has it.
     */
    static String inviteState(BackendServer s, JsonObject rec) {
        JsonObject u = find(s.users(), "mobile", str(rec, "phone"));
        if (u == null) return INVITED;
        JsonObject up = obj(u, "userPartner");
        return up == null ? "" : roleName(up.get("partnership").getAsInt());
    }

    /** Copies of the invitations, each with its state. */
    static List<JsonObject> withState(BackendServer s, List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : l) {
            JsonObject o = rec.deepCopy();
            o.addProperty("partnershipStr", inviteState(s, rec));
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> direct(BackendServer s, Req r) {
        return s.mineOf("recommends", r);
    }

    static List<JsonObject> indirect(BackendServer s, Req r) {
        Set<String> ids = new HashSet<>();
        for (JsonObject rec : direct(s, r)) {
            JsonObject u = find(s.users(), "mobile", str(rec, "phone"));
            if (u != null) ids.add(str(u, "id"));
        }
        return BackendServer.newest(where(s.coll("recommends"), o -> ids.contains(str(o, "userId"))));
    }

    static JsonObject level(BackendServer s, Req r) {
        List<JsonObject> d = direct(s, r), in = indirect(s, r);
        int business = 0, inviting = 0;
        for (JsonObject rec : d) {
            JsonObject u = find(s.users(), "mobile", str(rec, "phone"));
            JsonObject up = obj(u, "userPartner");
            if (u == null) inviting++;
            else if (up != null && str(up, "partnership").equals("0") && str(up, "audit").equals("1")) business++;
        }
        int total = d.size() + in.size(), grade = 0;
        JsonArray growth = s.st.getAsJsonArray("growthLevels");
        for (JsonElement e : growth) if (total >= e.getAsJsonObject().get("partnersNumber").getAsInt()) grade = e.getAsJsonObject().get("grade").getAsInt();
        JsonObject t = new JsonObject();
        t.addProperty("grade", grade);
        t.addProperty("total", total);
        t.addProperty("directInvitation", d.size());
        t.addProperty("indirectInvitation", in.size());
        t.addProperty("businessPartner", business);
        t.addProperty("invitingUsers", inviting);
        List<JsonObject> all = new ArrayList<>(d);
        all.addAll(in);
        JsonObject rl = new JsonObject();
        JsonArray team = new JsonArray();
        for (JsonElement e : page(withState(s, all), r)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject inviter = BackendServer.byId(s.users(), o.get("userId").getAsLong());
            o.addProperty("ruserName", str(inviter, "name"));
            team.add(o);
        }
        rl.add("data", team);
        JsonObject out = new JsonObject();
        out.add("TeamConfigDTO", t);
        out.add("recommendList", rl);
        out.add("growthList", growth);
        out.addProperty("count", total);
        return out;
    }

    // ------------------------------------------------------------ scores, feedback

    static void scoresAndFeedback(final BackendServer s) {
        s.on("/api2/scoreOrder/show2ScoreProject", r -> page(where(arr(s.mineOf("scoreProjects", r)), o -> !o.get("scored").getAsBoolean()), fromOne(r)));
        s.on("/api2/scoreOrder/showScoredProject", r -> page(where(arr(s.mineOf("scoreProjects", r)), o -> o.get("scored").getAsBoolean()), fromOne(r)));
        s.on("/api2/scoreOrder/showProgress", r -> s.need("scoreProjects", "projectId", r.s("projectId")).get("progress"));
        s.on("/api2/scoreOrder/showScoreOrder", r -> {
            JsonObject d = new JsonObject();
            d.add("scoreOrderItems", scoreProject(s, r, r.s("projectId")).get("scoreOrderItems"));
            return d;
        });
        s.on("/api2/scoreOrder/showProject", r -> s.need("scoreProjects", "projectId", r.s("projectId")).get("detail"));
        s.on("/api2/scoreOrder/commitScoreOrder", r -> {
            JsonArray given = r.json("scoreOptionsDTO");
            if (given.size() == 0) throw new Fail(ERR, "请先评分");
            // The form makes an option only for items still unscored (level 0 or 1); an item that
            // already has its score comes as null.
            for (JsonElement g : given) if (!g.isJsonObject()) throw new Fail(ERR, SCORED);
            for (JsonObject sp : s.mineOf("scoreProjects", r)) {
                if (!sp.get("scored").getAsBoolean()) continue;
                for (JsonElement group : sp.getAsJsonArray("scoreOrderItems")) {
                    for (JsonElement item : group.getAsJsonArray()) {
                        for (JsonElement g : given) {
                            if (str(g.getAsJsonObject(), "detailId").equals(str(item.getAsJsonObject(), "detailId"))) throw new Fail(ERR, SCORED);
                        }
                    }
                }
            }
            JsonObject touched = null;
            for (JsonObject sp : s.mineOf("scoreProjects", r)) {
                for (JsonElement group : sp.getAsJsonArray("scoreOrderItems")) {
                    for (JsonElement item : group.getAsJsonArray()) {
                        for (JsonElement g : given) {
                            if (str(g.getAsJsonObject(), "detailId").equals(str(item.getAsJsonObject(), "detailId"))) {
                                item.getAsJsonObject().addProperty("scoreLevel", str(g.getAsJsonObject(), "scoreLevel"));
                                touched = sp;
                            }
                        }
                    }
                }
            }
            if (touched == null) throw new Fail(ERR, "评分项不存在");
            double total = 0;
            for (JsonElement group : touched.getAsJsonArray("scoreOrderItems")) {
                for (JsonElement item : group.getAsJsonArray()) total += num(item.getAsJsonObject(), "scoreLevel");
            }
            touched.addProperty("scored", true);
            touched.addProperty("totalScore", total);
            touched.addProperty("updateTime", now());
            r.message = "评分成功";
            return null;
        });
        s.on("/api2/Repair/add.koala", r -> {
            if (!r.has("des")) throw new Fail(ERR, "请填写反馈内容");
            JsonObject o = put(new JsonObject(), r, "des", "isComplain", "photoid", "content");
            o.addProperty("userId", r.uid());
            JsonArray photos = new JsonArray();
            for (String id : r.s("photoid").split(",")) {
                JsonObject p = find(s.coll("photos"), "id", id.trim());
                if (p != null) photos.add(p.get("photoPath"));
            }
            o.add("photos", photos);
            r.message = "提交成功";
            return s.add("feedbacks", o);
        });
    }

    static final String SCORED = "该项目已评分,不能重复评分";

    /** The score lists count pages from 1. */
    static Req fromOne(Req r) {
        r.p.put("pageNo", String.valueOf(Math.max(0, r.i("pageNo", 1) - 1)));
        return r;
    }

    static JsonObject scoreProject(BackendServer s, Req r, String projectId) {
        for (JsonObject o : s.mineOf("scoreProjects", r)) if (str(o, "projectId").equals(projectId)) return o;
        throw new Fail(ERR, "没有找到该项目的评分");
    }

    // ------------------------------------------------------------ business partner: leads, clients, orders, sharing

    static void business(final BackendServer s) {
        s.on("/api2/CustomerFeedback/listByUserId.koala", r -> arr(filter(s.mineOf("leads", r), r, "businessType=info")));
        s.on("/api2/CustomerFeedback/save.koala", r -> {
            checkLead(r);
            JsonObject lead = lead(s, new JsonObject(), r);
            lead.addProperty("userId", r.uid());
            lead.addProperty("status", 0);
            s.add("leads", lead);
            JsonObject c = new JsonObject();
            c.addProperty("userId", r.uid());
            c.add("apiId", lead.get("id"));
            c.addProperty("weUserId", 0);
            c.addProperty("type", 0);
            c.add("name", lead.get("name"));
            c.add("mobile", lead.get("mobile"));
            c.add("tmobile", lead.get("mobile"));
            c.addProperty("state", 0);
            JsonObject dto = lead.deepCopy();
            dto.add("submissionTime", lead.get("createTime"));
            c.add("CustomerFeedbackDTO", dto);
            s.add("clients", c);
            r.message = "提交成功";
            return lead;
        });
        s.on("/api2/CustomerFeedback/update.koala", r -> {
            JsonObject lead = s.need("leads", "id", r.s("id"));
            if (!mine(lead, r)) throw new Fail(ERR, "没有找到记录");
            if (str(lead, "status").equals("1")) throw new Fail(ERR, "有效信息不能修改");
            checkLead(r);
            lead(s, lead, r).addProperty("status", 0);
            r.message = "修改成功";
            return lead;
        });
        s.on("/api2/CustomerFeedback/queryCustomerAll.koala", r -> pager(s.mineOf("clients", r), r));
        s.on("/api2/CustomerFeedback/responseCenter.koala", r -> {
            if (r.role() != 35) throw new Fail(ERR, "仅响应中心可查看");
            return pager(BackendServer.newest(where(s.coll("clients"), o -> true)), r);
        });
        s.on("/api2/CustomerFeedback/queryCustomerDetails.koala", r -> {
            JsonObject c = null;
            for (JsonElement e : s.coll("clients")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "apiId").equals(r.s("apiId")) && (!r.has("type") || str(o, "type").equals(r.s("type")))) c = o;
            }
            if (c == null || !(mine(c, r) || r.role() == 35)) throw new Fail(ERR, "没有找到该客户");
            JsonObject d = new JsonObject();
            for (String k : new String[]{"CustomerFeedbackDTO", "ApiRecommendDTO"}) if (c.has(k)) d.add(k, c.get(k));
            List<JsonObject> orders = CoreRoutes.list(c.has("orders") ? c.getAsJsonArray("orders") : new JsonArray());
            d.add("BespokeOrderDTO", pager(orders, r));
            return d;
        });
        s.on("/api2/businessOrder/orderList.koala", r -> page(s.mineOf("businessOrders", r), r));
        s.on("/api2/sharingCustomer/pageJson.koala", r -> {
            List<JsonObject> l = filter(where(s.coll("sharings"), o -> true), r, "partnerType");
            if (r.s("partnerType").equals("0") || r.s("partnerType").equals("5")) {
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject o : l) {
                    if (!groups.containsKey(str(o, "group"))) groups.put(str(o, "group"), new JsonArray());
                    groups.get(str(o, "group")).add(o);
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                    JsonObject g = new JsonObject();
                    g.addProperty("name", e.getKey());
                    g.add("children", e.getValue());
                    out.add(g);
                }
                return out;
            }
            return pager(l, r);
        });
        s.on("/api2/shorturl/getUrl.koala", r -> {
            if (!r.has("longUrl")) throw new Fail(ERR, "缺少链接");
            JsonObject o = find(s.coll("shortUrls"), "longUrl", r.s("longUrl"));
            if (o == null) {
                o = new JsonObject();
                o.addProperty("longUrl", r.s("longUrl"));
                s.add("shortUrls", o);
            }
            return new JsonPrimitive("http://127.0.0.1:" + s.port() + "/s/" + str(o, "id"));
        });
    }

    static void checkLead(Req r) {
        if (!r.has("name")) throw new Fail(ERR, "请填写客户姓名");
        if (!r.s("mobile").matches("1\\d{10}")) throw new Fail(ERR, "请填写正确的手机号");
    }

    static JsonObject lead(BackendServer s, JsonObject lead, Req r) {
        put(lead, r, "name", "mobile", "cellName", "info", "area", "intentionTime", "des", "address");
        if (r.has("city")) {
            // the picker sends the most precise code it has: a city's, or one of its districts'
            lead.addProperty("city", r.i("city", 0));
            for (JsonElement p : s.st.getAsJsonArray("cities")) {
                for (JsonElement e : p.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject c = e.getAsJsonObject();
                    boolean hit = str(c, "id").equals(r.s("city"));
                    if (c.has("children")) for (JsonElement d : c.getAsJsonArray("children")) hit |= str(d.getAsJsonObject(), "id").equals(r.s("city"));
                    if (!hit) continue;
                    lead.add("city", c.get("id"));
                    lead.add("cityName", c.get("name"));
                }
            }
        }
        return lead;
    }

    // ------------------------------------------------------------ sub-accounts

    static void subAccounts(final BackendServer s) {
        s.on("/api2/SubAccountShar/checkSubAccount.koala", r -> {
            String phone = r.s("subAccount");
            JsonObject d = new JsonObject();
            if (!phone.matches("1\\d{10}")) {
                d.addProperty("sate", false);
                d.addProperty("message", "请输入正确的手机号");
            } else if (find(s.users(), "mobile", phone) != null) {
                d.addProperty("sate", false);
                d.addProperty("message", "该手机号已注册,不能作为子账号");
            } else {
                s.codes.put("sub:" + phone, s.makeCode(phone));
                d.addProperty("sate", true);
                d.addProperty("message", "验证码已发送");
            }
            return d;
        });
        s.on("/api2/SubAccountShar/createSubAccount.koala", r -> {
            String phone = r.s("subaccount");
            String code = s.codes.get("sub:" + phone);
            if (code == null || !code.equals(r.s("code"))) return new JsonPrimitive("验证码错误");
            if (find(s.users(), "mobile", phone) != null) return new JsonPrimitive("该手机号已注册");
            s.codes.remove("sub:" + phone);
            JsonObject u = CoreRoutes.newUser(s, phone, r.s("subname"), r.i("subsex", 0), 1);
            u.addProperty("parentId", r.uid());
            JsonObject sub = new JsonObject();
            long t = System.currentTimeMillis();
            sub.add("subUserId", u.get("id"));
            sub.addProperty("userId", r.uid());
            sub.addProperty("subaccount", phone);
            sub.addProperty("subname", r.s("subname"));
            sub.addProperty("subsex", r.i("subsex", 0));
            sub.addProperty("substate", 0);
            sub.addProperty("del", 0);
            sub.addProperty("createTime", t);
            sub.addProperty("updateTime", t);
            s.add("subAccounts", sub);
            r.message = "创建成功";
            return null;
        });
        s.on("/api2/SubAccountShar/querySubAccount.koala", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject sub : s.mineOf("subAccounts", r)) {
                JsonObject o = sub.deepCopy();
                o.add("id", sub.get("subUserId"));
                int[] n = new int[5];
                for (JsonObject p : where(s.coll("subPartners"), p -> str(p, "userid").equals(str(sub, "subUserId")))) n[(int) num(p, "category")]++;
                o.addProperty("businessPartnerNum", String.valueOf(n[1]));
                o.addProperty("foreManNum", String.valueOf(n[2]));
                o.addProperty("designPartnerNum", String.valueOf(n[3]));
                o.addProperty("housekeeperNum", String.valueOf(n[4]));
                o.addProperty("subpartnernum", n[1] + n[2] + n[3] + n[4]);
                o.addProperty("subteamnum", n[1] + n[2] + n[3] + n[4]);
                o.addProperty("subordernum", 0);
                o.addProperty("subcomernum", 0);
                out.add(o);
            }
            return out;
        });
        s.on("/api2/SubAccountShar/queryPartnersList.koala", r -> {
            String sub = r.s("userid");
            if (!sub.equals(String.valueOf(r.uid())) && where(s.coll("subAccounts"), o -> mine(o, r) && str(o, "subUserId").equals(sub)).isEmpty()) {
                throw new Fail(ERR, "没有找到该子账号");
            }
            List<JsonObject> all = where(s.coll("subPartners"), p -> str(p, "userid").equals(sub));
            int[] n = new int[5];
            for (JsonObject p : all) n[(int) num(p, "category")]++;
            JsonObject nums = new JsonObject();
            nums.addProperty("businesspartnernum", n[1]);
            nums.addProperty("foremannum", n[2]);
            nums.addProperty("designpartnernum", n[3]);
            nums.addProperty("housekeepernum", n[4]);
            JsonObject d = new JsonObject();
            d.add("partnerNums", nums);
            d.add("partnerDTO", page(filter(all, r, "partnertype=category"), r));
            return d;
        });
    }

    // ------------------------------------------------------------ events, articles and paths with no caller yet

    static void eventsAndOdds(final BackendServer s) {
        BackendServer.Handler activities = r -> pager(filter(where(s.coll("activities"), o -> true), r, "mark"), r);
        s.on("/api2/Market/activity.koala", activities);
        s.onPrefix("/api2/activity/page/", activities);
        s.onPrefix("/api2/article/page/", r -> pager(where(s.coll("articles"), o -> true), r));
        s.onPrefix("/api2/p/details/", r -> s.need("articles", "id", tail(r, "/api2/p/details/")));
        s.onPrefix("/api2/collect/page/", r -> pager(s.mineOf("collects", r), r));
        s.onPrefix("/api2/collect/add/", r -> addMine(s, r, "collects", "/api2/collect/add/"));
        s.onPrefix("/api2/reward/change/add/", r -> addMine(s, r, "rewards", "/api2/reward/change/add/"));
        s.onPrefix("/api2/reward/change/list/", r -> pager(s.mineOf("rewards", r), r));
        s.on("/api2/reward/total", r -> {
            double sum = 0;
            for (JsonObject o : s.mineOf("rewards", r)) sum += num(o, "amount");
            return new JsonPrimitive(money(sum));
        });
        s.on("/api2/pro/list", r -> pager(where(s.coll("products"), o -> true), r));
        s.onPrefix("/api2/pro/detail/", r -> s.need("products", "id", tail(r, "/api2/pro/detail/")));
        s.onPrefix("/api2/gift/list/", r -> pager(where(s.coll("gifts"), o -> true), r));
        s.onPrefix("/api2/gift/pro/detail/", r -> s.need("gifts", "id", tail(r, "/api2/gift/pro/detail/")));
        s.on("/api2/gift/exchange", r -> {
            JsonObject g = s.need("gifts", "id", CoreRoutes.first(r, "giftId", "id"));
            JsonObject o = put(new JsonObject(), r, (String[]) null);
            o.addProperty("userId", r.uid());
            o.add("gift", g);
            return s.add("giftOrders", o);
        });
        s.onPrefix("/api2/gift/order/list/", r -> pager(s.mineOf("giftOrders", r), r));
        s.onPrefix("/api2/gift/order/detail/", r -> mineById(s, r, "giftOrders", tail(r, "/api2/gift/order/detail/")));
        s.onPrefix("/api2/bespokeorder/payType/", r -> s.st.get("payTypes"));
        s.on("/api2/u/takeads/list", r -> arr(s.mineOf("addresses", r)));
        s.on("/api2/u/takeads/add", r -> addMine(s, r, "addresses", null));
        s.onPrefix("/api2/u/takeads/rm/", r -> {
            s.coll("addresses").remove(mineById(s, r, "addresses", tail(r, "/api2/u/takeads/rm/")));
            return null;
        });
        s.onPrefix("/api2/u/takeads/def/", r -> {
            JsonObject a = mineById(s, r, "addresses", tail(r, "/api2/u/takeads/def/"));
            for (JsonObject o : s.mineOf("addresses", r)) o.addProperty("isDefault", o == a ? 1 : 0);
            return a;
        });
        s.onPrefix("/api2/u/takeads/modify/", r -> put(mineById(s, r, "addresses", tail(r, "/api2/u/takeads/modify/")), r, (String[]) null));
    }

    /** The id at the end of a path such as "/api2/gift/pro/detail/12" (".koala" dropped). */
    static String tail(Req r, String prefix) {
        String t = r.path.substring(prefix.length()).replace(".koala", "");
        return t.isEmpty() ? r.s("id") : t.split("/")[0];
    }

    static JsonObject mineById(BackendServer s, Req r, String coll, String id) {
        JsonObject o = s.need(coll, "id", id);
        if (!mine(o, r)) throw new Fail(ERR, "没有找到记录");
        return o;
    }

    static JsonObject addMine(BackendServer s, Req r, String coll, String prefix) {
        JsonObject o = put(new JsonObject(), r, (String[]) null);
        if (prefix != null && r.path.length() > prefix.length()) o.addProperty("type", tail(r, prefix));
        o.addProperty("userId", r.uid());
        return s.add(coll, o);
    }
}
