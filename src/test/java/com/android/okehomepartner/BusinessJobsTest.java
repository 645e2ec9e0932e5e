/*
 * Walks the business partner's customer leads, client tracking, business orders and sub-accounts,
 * and the home screens of sub-account and response-centre users. After clicking through the app it
 * checks the screens and the server's stored collections. ListView screens are read through one
 * helper chain: list finds the last visible ListView, adapter unwraps header adapters, and rows,
 * row, byText and openRow work on that adapter. The sub-account screen uses recycler, recyclerRow
 * and recyclerTexts instead. All of these build rows by calling the adapter directly, so they see
 * freshly bound views and not what happens to be laid out on screen. signIn pairs login with a
 * wait for the expected home activity. logOut closes the two tests whose users land on
 * SubaccountShowUiFragment.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.ui.activity.AddSubaccountActivity;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.activity.SubaccountActivity;
import com.android.okehomepartner.ui.activity.SubaccountShowUiFragment;
import com.android.okehomepartner.ui.activity.WebViewActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BusinessJobsTest extends AppTestBase {

    @Test
    public void leadsListCreateAndEdit() {
        signIn("13800000000", MainActivity.class);
        click("我的");
        click(R.id.mine_message_feedback);
        // rows() returns -1 until a visible ListView has an adapter, so this one wait covers both
        // the screen opening and the three seeded leads arriving.
        waitFor("leads", () -> rows() == 3);
        assertTrue(texts().contains("客户信息录入"));
        click(R.id.topbar_imageview_righttitle);
        waitForText("创建客户信息");
        type(R.id.mobile_edit, "13711112222");
        type(R.id.name_edit, "业主戊");
        click(R.id.city_edit);
        waitForText("确定");
        click("确定");
        type(R.id.cellName_edit, "幸福里");
        type(R.id.area_edit, "88");
        click(R.id.intentionTime_edit);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        click(R.id.submit_text);
        waitFor("list after create", () -> rows() == 4);
        JsonObject lead = last("leads");
        assertEquals("业主戊", lead.get("name").getAsString());
        assertEquals("幸福里", lead.get("cellName").getAsString());
        // The house type is never touched on the form, so this is the value the form sends when it
        // is left alone.
        assertEquals("1室1厅1卫", lead.get("info").getAsString());
        // the picker sent the district (朝阳区): the lead keeps its city
        assertEquals(110100, lead.get("city").getAsInt());
        assertEquals("北京市", lead.get("cityName").getAsString());
        // Creating a lead also stores a client record, and that record carries the typed phone
        // number.
        assertTrue(server.state().getAsJsonObject("collections").getAsJsonArray("clients").toString().contains("13711112222"));
        // an invalid lead (status 2) opens for editing
        openRow(byText("业主丙"));
        waitForText("查看客户信息");
        type(R.id.cellName_edit, "陆家嘴二期");
        click(R.id.submit_text);
        waitFor("back to list", () -> texts().contains("客户信息录入"));
        // Lead id 3 is the one edited through the 业主丙 row. After the edit it keeps its house type,
        // and its status goes from 2 back to 0.
        JsonObject edited = byId("leads", 3);
        assertEquals("陆家嘴二期", edited.get("cellName").getAsString());
        assertEquals("2室1厅1卫", edited.get("info").getAsString());
        assertEquals(0, edited.get("status").getAsInt());
    }

    @Test
    public void clientTrackingCallDetailPlanAndUrge() {
        // The permission is granted up front, so confirming the dial dialog leads straight to a
        // started ACTION_CALL intent.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        signIn("13800000000", MainActivity.class);
        click("我的");
        click(R.id.mine_shou_client);
        waitFor("clients", () -> rows() == 2);
        assertTrue(texts().contains("客户信息跟踪"));
        View row = row(0);
        row.findViewById(R.id.phone_button).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts().contains("号码:13700000004"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the button click queued before the started intents
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000004", call.getDataString());
        // The row is found by its masked phone text. Here cancel_button leads to the client's
        // detail screen, as the checks that follow show.
        row(byText("137****0002")).findViewById(R.id.cancel_button).performClick();
        settle(300);
        waitForText("金色家园");
        assertTrue(texts().contains("有效信息"));
        // The detail screen has its own list. rows() now reads that list because it is the last
        // visible ListView.
        waitFor("orders", () -> rows() == 1);
        row(0).findViewById(R.id.design_btn).performClick();
        settle(300);
        waitForText("设计计划");
        waitForText("预约量房");
        assertTrue(texts().contains("延期"));
        click(R.id.cuidan_lin);
        // The reminders collection only appears after the urge request, so its presence is the
        // signal that the request reached the server.
        waitFor("urge", () -> server.state().getAsJsonObject("collections").has("reminders"));
        assertEquals("801", last("reminders").get("orderId").getAsString());
        waitFor("urged", () -> "催单成功".equals(toast()));
    }

    @Test
    public void businessOrders() {
        signIn("13800000000", MainActivity.class);
        click("我的");
        click(R.id.mine_shou_business);
        waitFor("orders", () -> rows() == 2);
        assertTrue(texts().contains("我的业务"));
        // byText returns row indexes, so these two texts must sit on different rows, one for each
        // order.
        assertTrue(byText("SJ20230001") != byText("望京新城"));
    }

    @Test
    public void subAccountsListCreateAndPerformance() {
        signIn("13800000005", MainActivity.class);
        click("我的");
        click("子账号");
        // recycler() returns null until the sub-account RecyclerView exists, so the null check
        // must come before the adapter is read.
        waitFor("sub-accounts", () -> recycler() != null && recycler().getAdapter().getItemCount() == 1);
        click(R.id.topbar_textview_righttitle);
        waitFor("add screen", () -> current instanceof AddSubaccountActivity);
        type(R.id.ed_name, "郑新");
        type(R.id.ed_zhanghao, "13900000099");
        click(R.id.tv_send);
        // The server keeps the last code it sent to each phone, and the test reads that code back
        // to type it.
        waitFor("code", () -> server.lastCode("13900000099") != null);
        type(R.id.ed_yanzheng, server.lastCode("13900000099"));
        click(R.id.ed_sex);
        click("确定");
        click(R.id.tv_submit);
        waitFor("created", () -> current instanceof SubaccountActivity);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        waitFor("list again", () -> recycler().getAdapter().getItemCount() == 2);
        JsonObject sub = last("subAccounts");
        assertEquals(6, sub.get("userId").getAsInt());
        assertEquals("郑新", sub.get("subname").getAsString());
        assertEquals(1, sub.get("subsex").getAsInt());
        // a user made by the stand-in has his own recommend code, in the seed's form
        assertEquals(String.format("C%05d", sub.get("subUserId").getAsLong()), user(sub.get("subUserId").getAsString()).get("clientRecommend").getAsString());
        assertTrue(recyclerTexts().containsAll(java.util.Arrays.asList("郑新", "13900000099", "吴敏", "13800000010")));
        // The item view is bound afresh by recyclerRow, so the click reaches whatever click
        // handling the adapter attaches while binding.
        recyclerRow("吴敏").performClick();
        settle(300);
        waitForText("吴敏的业绩");
        waitFor("first page", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.cv_work);
        waitFor("foremen", () -> rows() == 1 && find(row(0), "姓名：韩梅") != null);
        // The text in tv_partner shows the one foreman row just listed.
        assertEquals("1", ((TextView) root().findViewById(R.id.tv_partner)).getText().toString());
    }

    @Test
    public void subAccountHomeInvitesAndLogsOut() {
        signIn("13800000010");
        // The header shows the sub-account's name with her sex in brackets, and the wait lasts
        // until the home screen has filled it in.
        waitFor("header", () -> "吴敏(女)".equals(((TextView) root().findViewById(R.id.confirm)).getText().toString()));
        int up = android.view.KeyEvent.KEYCODE_VOLUME_UP; // goes on to the phone's volume
        assertFalse(current.onKeyDown(up, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, up)));
        // Looking the button up inside invite_wrapper makes the click reach that group's button,
        // even if the same id appears elsewhere on the screen.
        root().findViewById(R.id.invite_wrapper).findViewById(R.id.custom_weChat_friend).performClick();
        settle(300);
        waitFor("web page", () -> current instanceof WebViewActivity);
        assertTrue(texts().contains("邀请客户"));
        current.onBackPressed();
        settle(300);
        logOut();
    }

    @Test
    public void responseCentreLeadsCallSmsQrDetailAndLogout() {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        signIn("13800000035");
        waitFor("clients", () -> rows() == 2);
        // Row positions come from byText. With two rows, 1 - ding is the other row, so if ding is
        // 0 the check reads row 1. The checks hold whatever order the server returns.
        int ding = byText("业主丁");
        row(ding).findViewById(R.id.message_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent sms = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13700000004", sms.getDataString());
        assertEquals("已发送", ((TextView) row(ding).findViewById(R.id.message_button)).getText().toString());
        assertEquals("发短信", ((TextView) row(1 - ding).findViewById(R.id.message_button)).getText().toString());
        row(ding).findViewById(R.id.syaoyue_button).performClick();
        settle(300);
        // The QR screen's class is compared by simple name because the test does not reference
        // that class.
        waitFor("QR", () -> current.getClass().getSimpleName().equals("MyZxingFragment"));
        // Finishing the QR screen returns to the client list, so the same row can be used again.
        current.finish();
        settle(300);
        row(ding).findViewById(R.id.cancel_button).performClick();
        settle(300);
        waitForText("望京新城");
        assertTrue(texts().contains("邀请信息"));
        current.onBackPressed();
        settle(300);
        logOut();
    }

    @Test
    public void subAccountCreateRefusesWrongCodeAndTakenPhone() {
        signIn("13800000005", MainActivity.class);
        click("我的");
        click("子账号");
        click(R.id.topbar_textview_righttitle);
        type(R.id.ed_zhanghao, "13800000001");
        click(R.id.tv_send);
        // A phone number that is already registered is refused when the code is requested, before
        // any code is sent.
        waitForText("该手机号已注册,不能作为子账号");
        click("确定");
        type(R.id.ed_name, "郑新");
        type(R.id.ed_zhanghao, "13900000098");
        click(R.id.tv_submit);
        // Submitting without a code is stopped on the device, and no request is made.
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        click(R.id.tv_send);
        waitFor("code", () -> server.lastCode("13900000098") != null);
        // This types a code that is sure to differ from the real one: 111111 if the server chose
        // 000000, otherwise 000000.
        type(R.id.ed_yanzheng, "000000".equals(server.lastCode("13900000098")) ? "111111" : "000000");
        click(R.id.ed_sex);
        click("确定");
        click(R.id.tv_submit);
        waitForText("验证码错误");
        // The refused attempts leave subAccounts at its one seeded entry.
        assertEquals(1, server.state().getAsJsonObject("collections").getAsJsonArray("subAccounts").size());
    }

    @Test
    public void leadFormChecksFieldsAndServerRefusesBadPhone() {
        signIn("13800000000", MainActivity.class);
        click("我的");
        click(R.id.mine_message_feedback);
        waitFor("leads", () -> rows() == 3);
        click(R.id.topbar_imageview_righttitle);
        type(R.id.name_edit, "业主己");
        click(R.id.submit_text);
        // The form checks its fields in order. The contact number comes before the city, and 12345
        // gets past the local check, as the next toast about the city shows.
        assertEquals("请填写客户联系方式", ShadowToast.getTextOfLatestToast());
        type(R.id.mobile_edit, "12345");
        click(R.id.submit_text);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        click(R.id.city_edit);
        click("确定");
        type(R.id.cellName_edit, "幸福里");
        type(R.id.area_edit, "88");
        // The date is typed straight into the field instead of going through the date picker.
        type(R.id.intentionTime_edit, "2024-01-01");
        click(R.id.submit_text);
        // The server refuses the phone number. The form stays open, and the leads collection stays
        // at three entries.
        waitFor("server answer", () -> "请填写正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts().contains("创建客户信息"));
        assertEquals(3, server.state().getAsJsonObject("collections").getAsJsonArray("leads").size());
        // a valid lead opens read-only, without the submit button
        current.onBackPressed();
        settle(300);
        openRow(byText("业主乙"));
        waitForText("查看客户信息");
        assertTrue(!texts().contains("提交"));
    }

    /** login() for users whose home is not MainActivity (sub-account, response centre). */
    private void signIn(String phone) {
        signIn(phone, SubaccountShowUiFragment.class);
    }

    /**
     * Logs in, then waits until the current activity is an instance of the given home class.
     */
    private void signIn(String phone, Class<?> home) {
        login(phone);
        waitFor("home", () -> home.isInstance(current));
    }

    /** Side menu 退出 > 确定: the server drops the token, the home closes, the main and login screens open. */
    private void logOut() {
        // The token is read before logging out so the test can later check that the server state
        // no longer holds it.
        String token = new SharedPreferanceUtils(app()).getToken();
        assertTrue(!token.isEmpty());
        Activity home = current;
        // Activities added to stack after this recorded size are taken as the screens that the
        // logout opened.
        int before = stack.size();
        click(R.id.zhuxiao);
        assertTrue(texts().contains("是否退出应用?"));
        click("确定");
        // The old home must be finishing, and at least two activities must have been added, before
        // the opened screens are checked.
        waitFor("logged out", () -> home.isFinishing() && stack.size() >= before + 2);
        List<String> opened = new ArrayList<>();
        for (Activity a : stack.subList(before, stack.size())) opened.add(a.getClass().getSimpleName());
        assertTrue(opened.toString(), opened.contains("LoginActivity") && opened.contains("MainActivity"));
        // After logout the stored token is the empty string, and the server state no longer
        // contains the old token anywhere.
        assertEquals("", new SharedPreferanceUtils(app()).getToken());
        assertTrue(server.requests().contains("/api2/Login/logout.koala"));
        assertTrue(!server.state().toString().contains(token));
    }

    @SuppressWarnings("unchecked")
    private View recyclerRow(String text) {
        RecyclerView.Adapter a = recycler().getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(recycler(), a.getItemViewType(i));
            a.bindViewHolder(h, i);
            if (find(h.itemView, text) != null) return h.itemView;
        }
        throw new AssertionError("no row shows " + text);
    }

    @SuppressWarnings("unchecked")
    private List<String> recyclerTexts() {
        RecyclerView.Adapter a = recycler().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(recycler(), a.getItemViewType(i));
            a.bindViewHolder(h, i);
            collectTexts(h.itemView, out);
        }
        return out;
    }

    /**
     * Walks the tree depth first and does not check visibility, unlike lists.
     */
    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Returns null when the id is missing or belongs to a view that is not a RecyclerView.
     */
    private RecyclerView recycler() {
        View v = root().findViewById(R.id.rcy_subaccount);
        return v instanceof RecyclerView ? (RecyclerView) v : null;
    }

    // ------------------------------------------------------------------ helpers

    private ListView list() {
        List<ListView> out = new ArrayList<>();
        lists(root(), out);
        return out.isEmpty() ? null : out.get(out.size() - 1);
    }

    /**
     * Any view that is not VISIBLE is skipped together with its whole subtree, so lists inside
     * hidden parents are never collected.
     */
    private static void lists(View v, List<ListView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Unwrapping HeaderViewListAdapter means counts and positions cover only data rows, without
     * header or footer views.
     */
    private Adapter adapter() {
        ListView l = list();
        if (l == null || l.getAdapter() == null) return null;
        Adapter a = l.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Returns -1 when there is no list or adapter yet, which keeps a list that has not loaded
     * apart from an empty one with 0 rows.
     */
    private int rows() {
        Adapter a = adapter();
        return a == null ? -1 : a.getCount();
    }

    /**
     * Passing a null convertView makes the adapter build a new row view each time.
     */
    private View row(int pos) {
        return adapter().getView(pos, null, list());
    }

    /**
     * Returns the first matching position, building each row again on every check.
     */
    private int byText(String t) {
        for (int i = 0; i < rows(); i++) if (find(row(i), t) != null) return i;
        throw new AssertionError("no row shows " + t);
    }

    /**
     * performItemClick takes a position that counts header views, and the data position goes in as
     * the id. For example, data row 1 under one header is clicked as position 2 with id 1.
     */
    private void openRow(int pos) {
        ListView l = list();
        l.performItemClick(row(pos), pos + l.getHeaderViewsCount(), pos);
        settle(300);
    }

    /**
     * Returns the most recently appended element. An empty collection makes get(-1) throw.
     */
    private JsonObject last(String coll) {
        com.google.gson.JsonArray a = server.state().getAsJsonObject("collections").getAsJsonArray(coll);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /**
     * Scans the collection for the element whose id matches, and throws an AssertionError when
     * there is none.
     */
    private JsonObject byId(String coll, int id) {
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + coll + " " + id);
    }
}
