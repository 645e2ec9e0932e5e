/*
 * Covers deposit top-up, withdrawal, withdrawal resubmission, the rules screen and the
 * expected-income screens, each against a server reseeded by restartServer. coll, deposit and
 * lastOrder read the server's JSON state, and tap acts on the visible view of the top screen. The
 * deposit tests change user 4's seed, and their answers depend on the paid flag, the stored
 * amounts and whether a bailFundsDraw exists.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Deposit balance, withdrawal and rules; expected income and income records. */
public class MoneyMoreJobsTest extends AppTestBase {

    private JsonArray coll(String name) {
        return server.state().getAsJsonObject("collections").getAsJsonArray(name);
    }

    /**
     * Returns the first deposit whose userId matches, or null if there is none.
     */
    private JsonObject deposit(long userId) {
        for (com.google.gson.JsonElement e : coll("deposits")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The last order is the newest one. On an empty payOrders array, get(-1) throws.
     */
    private JsonObject lastOrder() {
        JsonArray a = coll("payOrders");
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /** Taps the visible view with this id on the top screen. */
    private void tap(int id) {
        visible(root(), id).performClick();
        settle(800);
    }

    // ---------------------------------------------------------------- security deposit

    @Test
    public void firstPartPaidPaysBalanceWithdrawsAndShowsRules() throws Exception {
        // the first part is paid (3000 of 5000): the partner is marked so by the server
        restartServer(j -> j.getAsJsonArray("users").get(3).getAsJsonObject().getAsJsonObject("userPartner").addProperty("isPaydeposit", 2));
        login("13800000003");
        click("我的");
        click(R.id.mine_message_money);
        waitForText("3000.00元");
        click("保证金规则");
        waitForText("可申请提取保证金");
        // The left title of the top bar is the back action of these screens.
        tap(R.id.topbar_textview_leftitle);
        click("保证金补缴");
        // 5000 − 3000 leaves 2000. The heading shows one decimal place ("2000.0"), while the
        // button shows two ("2000.00").
        waitForText("本次缴纳2000.0元");
        assertTrue(texts().contains("还需补缴2000.00元"));
        click("还需补缴2000.00元");
        waitForText("用户中途取消支付");
        click("确定");
        // The cancelled payment still leaves an unpaid order for the 2000.00 balance.
        assertEquals("2000.00", lastOrder().get("money_order").getAsString());
        assertEquals("unpaid", lastOrder().get("state").getAsString());
        tap(R.id.topbar_textview_leftitle);
        waitForText("保证金提取");
        click("保证金提取");
        click(R.id.linear_make_sure);
        // bailFundsDraw is JSON null until the withdrawal is stored, so the test polls until it
        // turns into an object.
        waitFor("withdrawn", () -> deposit(4).get("bailFundsDraw").isJsonObject());
        assertEquals("3000.00", deposit(4).getAsJsonObject("bailFundsDraw").get("money").getAsString());
        click(R.id.sure);
        waitForText("保证金还款计划");
        click("保证金还款计划");
        waitForText("已申请待审核");
        assertTrue(texts().contains("3000.00元"));
    }

    @Test
    public void leavingBeforeTheResubmitAnswersKeepsTheAppRunning() throws Exception {
        // The seed holds a refused withdrawal: state 2 for 3000.00.
        restartServer(j -> {
            JsonObject d = new JsonObject(); // a rejected withdrawal
            d.addProperty("state", 2);
            d.addProperty("money", "3000.00");
            j.getAsJsonObject("collections").getAsJsonArray("deposits").get(0).getAsJsonObject().add("bailFundsDraw", d);
        });
        login("13800000003");
        click("我的");
        click(R.id.mine_message_money);
        waitForText("保证金还款计划");
        click("保证金还款计划");
        click("重新提交");
        android.view.View ok = root().findViewById(R.id.linear_make_sure);
        // Clicking, going back and draining the main looper all happen while the server object's
        // lock is held. The app therefore has left the screen before the answer arrives.
        synchronized (server) { // the stand-in answers only once the screen is gone
            ok.performClick();
            current.onBackPressed();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        settle(1000);
        // The resubmission is stored with state 0, and the app is still running on the deposit
        // screen.
        assertEquals("0", deposit(4).getAsJsonObject("bailFundsDraw").get("state").getAsString());
        assertTrue(texts().toString(), texts().contains("我的保证金"));
    }

    // guards: the balance to pay is computed exactly (5000.10 - 3000.05)
    @Test
    public void balanceOfInexactAmountsIsShownExactly() throws Exception {
        // In double arithmetic, 5000.10 − 3000.05 is not exactly 2000.05. The screen must still
        // show 2000.05 for the amount paid this time.
        restartServer(j -> {
            j.getAsJsonArray("users").get(3).getAsJsonObject().getAsJsonObject("userPartner").addProperty("isPaydeposit", 2);
            JsonObject f = j.getAsJsonObject("collections").getAsJsonArray("deposits").get(0).getAsJsonObject().getAsJsonObject("bailFunds");
            f.addProperty("guaranteeMargin", "5000.10");
            f.addProperty("selfAmount", "3000.05");
        });
        login("13800000003");
        click("我的");
        click(R.id.mine_message_money);
        waitForText("3000.05元");
        click("保证金补缴");
        waitForText("还需补缴");
        assertTrue(texts().toString(), texts().contains("本次缴纳2000.05元"));
    }

    @Test
    public void withdrawingWithoutRealNameOpensTheRealNameCheck() throws Exception {
        // Without userAuthentic, the withdrawal leads to the real-name check, and no bailFundsDraw
        // is created.
        restartServer(j -> j.getAsJsonArray("users").get(3).getAsJsonObject().remove("userAuthentic"));
        login("13800000003");
        click("我的");
        click(R.id.mine_message_money);
        waitForText("3000.00元");
        click("保证金提取");
        click(R.id.linear_make_sure);
        waitForText("实名认证");
        assertTrue(deposit(4).get("bailFundsDraw").isJsonNull());
    }

    // ---------------------------------------------------------------- expected income, income records

    @Test
    public void expectedIncomeListsEachKindAndIncomeRecords() {
        // User 1 has a points total with records, an expected income of 1280.00 made of 500.00 and
        // 230.00 parts, and lists of project, invitation and over-quota income.
        login("13800000000");
        click("我的");
        click(R.id.mine_shou_wallet);
        waitForText("积分总额：3000.00");
        waitForText("JF10001");
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.contains("JF10000")));
        tap(R.id.money_expect_linear);
        waitForText("¥1280.00");
        assertTrue(texts().containsAll(java.util.Arrays.asList("¥500.00", "¥230.00")));
        tap(R.id.project_expect_money_linear);
        waitForText("DD20230405");
        assertTrue(texts().containsAll(java.util.Arrays.asList("DD20230402", "李娜家装项目佣金", "家装管家")));
        tap(R.id.topbar_textview_leftitle);
        tap(R.id.invite_expect_money_linear);
        waitForText("邀请工长奖励");
        assertTrue(texts().containsAll(java.util.Arrays.asList("邀请奖励", "300.00元", "200.00元")));
        tap(R.id.topbar_textview_leftitle);
        tap(R.id.excess_expect_money_linear);
        waitForText("2023-07");
        assertTrue(texts().containsAll(java.util.Arrays.asList("80.00元", "业务超额", "设计超额")));
        // The over-quota list holds exactly two rows, one for each kind.
        assertEquals(2, ((android.widget.ListView) visible(root(), R.id.list)).getAdapter().getCount());
        // Counts the expected-income requests other than detail and introduction. Over the whole
        // flow there must be exactly three.
        assertEquals(3, server.requests().stream().filter(p -> p.contains("/api2/EstimatedIncome/")
                && !p.contains("detail") && !p.contains("introduction")).count());
    }

    @Test
    public void foremanExpectedProjectIncomeShowsTheOrder() {
        login("13800000003");
        click("我的");
        click(R.id.mine_shou_wallet);
        // he has no wallet yet: the screen offers to open one, and he closes the offer
        waitForText("个人钱包开户");
        // The offer to open a wallet is a dialog. Pressing back on it closes the dialog and leaves
        // the wallet screen usable.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
        settle(300);
        tap(R.id.money_expect_linear);
        waitForText("¥3000.00");
        tap(R.id.project_expect_money_linear);
        waitForText("工长合伙人");
        // the commission's order is his own 紫薇苑, a project of its own beside the steward's 和平里
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("DD20230410", "3000.00元", "800.00元", "紫薇苑项目管理费")));
        assertTrue(texts().toString(), texts().stream().noneMatch(t -> t.contains("和平里")));
    }
}
