/*
 * Exercises the wallet (withdrawal to a bound card, record list, opening a wallet by SMS with ID
 * photos) and the payment of the security deposit. The helpers fill, tap and pickRow act on the
 * view that visible() finds under the top screen for an id, and tap and pickRow then wait for the
 * app to settle. item() reads records from the server state. pickPicture answers the gallery
 * request that a tap has started. find() walks the fragment tree, so that the deposit test can
 * reach the pay fragment's handler and feed it a payment answer directly.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Wallet, security deposit. */
public class MoneyJobsTest extends AppTestBase {

    /**
     * A linear scan: records without the field are skipped, the value is compared as a long, and
     * the first match is returned. The method returns null when nothing matches.
     */
    private JsonObject item(String coll, String field, long value) {
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsLong() == value) return o;
        }
        return null;
    }

    private void signIn(String phone) {
        login(phone);
        click("我的");
    }

    /** Types into the visible field with this id on the top screen. */
    private void fill(int id, String text) {
        ((TextView) visible(root(), id)).setText(text);
    }

    /**
     * Clicks, then waits 600 ms so that whatever the click starts can run.
     */
    private void tap(int id) {
        visible(root(), id).performClick();
        settle(600);
    }

    /**
     * getChildAt counts rows that are laid out, not adapter items. So pos matches the adapter
     * position only while the list is scrolled to the top.
     */
    private void pickRow(int listId, int pos) {
        ListView l = (ListView) visible(root(), listId);
        l.performItemClick(l.getChildAt(pos), pos, pos);
        settle(800);
    }

    /**
     * Unlike the gallery pick in the Mine tests, the file here holds only a few bytes. The app
     * receives it by URI through the same ACTION_GET_CONTENT result.
     */
    private void pickPicture(int imageId) throws Exception {
        tap(imageId);
        File f = File.createTempFile("pick", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Intent request = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        settle(1000);
    }

    /**
     * A depth-first search through each fragment and then its child fragments. It returns the
     * first instance of c, or null when the whole tree has none.
     */
    private Object find(android.support.v4.app.FragmentManager fm, Class<?> c) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return f;
            Object in = find(f.getChildFragmentManager(), c);
            if (in != null) return in;
        }
        return null;
    }

    // ---------------------------------------------------------------- wallet

    @Test
    public void walletShowsBalanceWithdrawsToACardAndListsRecords() throws Exception {
        // User 1 has a balance of 1280.50 and two bound cards.
        signIn("13800000000");
        click(R.id.mine_shou_wallet);
        waitForText("1280.50");
        tap(R.id.extract_money_image);
        waitForText("农业银行");
        assertTrue(texts().contains("工商银行") && texts().contains("尾号5678"));
        // Row 1 is the second bank in the list.
        pickRow(R.id.bank_list, 1);
        waitForText("可提现金额 ¥1280.50");
        // An amount of 0.001 is refused locally with the "greater than 0" toast. The wrong
        // password is refused only after the server answers, so that toast is polled.
        fill(R.id.money_edit, "0.001");
        fill(R.id.password_edit, "123456");
        click("确认提现");
        assertEquals("提现金额须大于0", toast());
        fill(R.id.money_edit, "200");
        fill(R.id.password_edit, "654321");
        click("确认提现");
        waitFor("wrong password", () -> "支付密码错误".equals(toast()));
        fill(R.id.password_edit, "123456");
        click("确认提现");
        // A withdrawal of 200 takes 1280.50 down to 1080.50, both on screen and in the stored
        // balance.
        waitForText("1080.50");
        assertEquals("1080.50", item("wallets", "userId", 1).get("balance").getAsString());
        assertEquals("AG0002", item("walletRecords", "id", 3).get("no_agree").getAsString());
        click("明细");
        // The detail list shows the new −200.00 next to the older −500.00 entry.
        waitForText("-200.00");
        assertTrue(texts().contains("-500.00"));
    }

    @Test
    public void opensAWalletBySmsWithIdPhotos() throws Exception {
        // User 2 has no wallet yet, so the wallet entry offers to open one.
        signIn("13800000001");
        click(R.id.mine_shou_wallet);
        waitForText("个人钱包开户");
        click("个人钱包开户");
        waitForText("开通钱包");
        fill(R.id.phone, "13800000001");
        click("发送");
        // The code exists only after the server has handled the send request, so the test waits
        // for lastCode to return a value.
        waitFor("sms", () -> server.lastCode("13800000001") != null);
        settle(300);
        // A code of "0" is refused by the server.
        fill(R.id.code, "0");
        click("下一步");
        waitFor("wrong code", () -> "验证码错误".equals(toast()));
        fill(R.id.code, server.lastCode("13800000001"));
        click("下一步");
        waitForText("真实姓名");
        fill(R.id.name_edit, "李娜");
        fill(R.id.idcard_edit, "110105199202020022");
        fill(R.id.password_edit, "246810");
        // Mismatched pay passwords are refused locally, before the photo step.
        fill(R.id.repassword_edit, "246811");
        tap(R.id.next);
        assertEquals("两次输入的支付密码不一致", toast());
        fill(R.id.repassword_edit, "246810");
        tap(R.id.next);
        waitForText("身份证正面（人像面）");
        pickPicture(R.id.front_image);
        // One photo is not enough: the server needs both sides before it accepts the submission.
        tap(R.id.submit_text);
        assertEquals("请上传身份证正反面照片", toast());
        pickPicture(R.id.back_image);
        tap(R.id.submit_text);
        waitForText("正在审核中");
        JsonObject w = item("wallets", "userId", 2);
        assertEquals("李娜", w.get("name_user").getAsString());
        assertEquals("246810", w.get("pwd_pay").getAsString());
        // A kyc_status of "3" goes with the screen saying the application is under review.
        // front_card holds a path served under /files/.
        assertEquals("3", w.get("kyc_status").getAsString());
        assertTrue(w.get("front_card").getAsString().contains("/files/"));
    }

    // ---------------------------------------------------------------- security deposit

    @Test
    public void depositShowsAmountsPaysUnpaidThenPaidShowsSuccess() throws Exception {
        // the first instalment differs from the full amount: the pay screen starts on the full one
        restartServer(j -> j.getAsJsonObject("collections").getAsJsonArray("deposits").get(0).getAsJsonObject()
                .getAsJsonObject("bailFunds").addProperty("guaranteeMargin", "2000.00"));
        // User 4 has a full deposit of 5000.00, of which 3000.00 is paid. The seed changes the
        // first instalment to 2000.00, which is why the pay screen's 5000.00 can only be the full
        // amount.
        signIn("13800000003");
        click(R.id.mine_message_money);
        waitForText("3000.00元");
        assertTrue(texts().contains("2000.00"));
        click("保证金补缴");
        waitForText("确认缴纳");
        assertTrue(texts().toString(), texts().contains("5000.00"));
        click("确认缴纳");
        // The payer cancels, which leaves an unpaid order for 5000.00.
        waitForText("用户中途取消支付");
        click("确定");
        JsonObject order = item("payOrders", "userId", 4);
        assertEquals("unpaid", order.get("state").getAsString());
        assertEquals("5000.00", order.get("money_order").getAsString());
        // the stand-in payer never pays: hand the screen the paid answer the payer would give
        Object pay = find(((android.support.v4.app.FragmentActivity) current).getSupportFragmentManager(),
                com.android.okehomepartner.ui.fragment.pay.MarginPayFragment.class);
        // The private field mHandler is reached by reflection, so renaming it breaks this test. A
        // message with what 1 and a JSON answer whose ret_code is "0000" is treated as a paid
        // result.
        java.lang.reflect.Field h = pay.getClass().getDeclaredField("mHandler");
        h.setAccessible(true);
        android.os.Handler handler = (android.os.Handler) h.get(pay);
        handler.sendMessage(handler.obtainMessage(1, "{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\"}"));
        settle(1500);
        waitForText("交易成功");
        click("确定");
        waitForText("查看保证金");
        // After the success dialog is confirmed, the success fragment sits somewhere in the
        // fragment tree.
        assertTrue(find(((android.support.v4.app.FragmentActivity) current).getSupportFragmentManager(),
                com.android.okehomepartner.ui.fragment.pay.PaySucceedFragment.class) != null);
    }
}
