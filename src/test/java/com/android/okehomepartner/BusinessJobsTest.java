package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BusinessJobsTest extends AppTestBase {

    /** The uptime clock starts again with each test; the last-click time kept from another test would swallow taps. */
    @Before
    public void resetClickGuard() throws Exception {
        java.lang.reflect.Field f = com.android.okehomepartner.utils.Utils.class.getDeclaredField("sLastClickTime");
        f.setAccessible(true);
        f.setLong(null, -1L);
    }

    @Test
    public void leadsListCreateAndEdit() {
        login("13800000000");
        click("我的");
        click(R.id.mine_message_feedback);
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
        assertEquals("1室1厅1卫", lead.get("info").getAsString());
        assertTrue(server.state().getAsJsonObject("collections").getAsJsonArray("clients").toString().contains("13711112222"));
        // an invalid lead (status 2) opens for editing
        openRow(byText("业主丙"));
        waitForText("查看客户信息");
        type(R.id.cellName_edit, "陆家嘴二期");
        click(R.id.submit_text);
        waitFor("back to list", () -> texts().contains("客户信息录入"));
        JsonObject edited = byId("leads", 3);
        assertEquals("陆家嘴二期", edited.get("cellName").getAsString());
        assertEquals("2室1厅1卫", edited.get("info").getAsString());
        assertEquals(0, edited.get("status").getAsInt());
    }

    @Test
    public void clientTrackingCallDetailPlanAndUrge() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        login("13800000000");
        click("我的");
        click(R.id.mine_shou_client);
        waitFor("clients", () -> rows() == 2);
        assertTrue(texts().contains("客户信息跟踪"));
        View row = row(0);
        row.findViewById(R.id.phone_button).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts().contains("号码:13700000004"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000004", call.getDataString());
        row(byText("137****0002")).findViewById(R.id.cancel_button).performClick();
        settle(300);
        waitForText("金色家园");
        assertTrue(texts().contains("有效信息"));
        waitFor("orders", () -> rows() == 1);
        row(0).findViewById(R.id.design_btn).performClick();
        settle(300);
        waitForText("设计计划");
        waitForText("预约量房");
        assertTrue(texts().contains("延期"));
        click(R.id.cuidan_lin);
        waitFor("urge", () -> server.state().getAsJsonObject("collections").has("reminders"));
        assertEquals("801", last("reminders").get("orderId").getAsString());
    }

    @Test
    public void businessOrders() {
        login("13800000000");
        click("我的");
        click(R.id.mine_shou_business);
        waitFor("orders", () -> rows() == 2);
        assertTrue(texts().contains("我的业务"));
        assertTrue(byText("SJ20230001") != byText("望京新城"));
    }

    // ------------------------------------------------------------------ helpers

    private ListView list() {
        List<ListView> out = new ArrayList<>();
        lists(root(), out);
        return out.isEmpty() ? null : out.get(out.size() - 1);
    }

    private static void lists(View v, List<ListView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    private Adapter adapter() {
        ListView l = list();
        if (l == null || l.getAdapter() == null) return null;
        Adapter a = l.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private int rows() {
        Adapter a = adapter();
        return a == null ? -1 : a.getCount();
    }

    private View row(int pos) {
        return adapter().getView(pos, null, list());
    }

    private int byText(String t) {
        for (int i = 0; i < rows(); i++) if (find(row(i), t) != null) return i;
        throw new AssertionError("no row shows " + t);
    }

    private void openRow(int pos) {
        ListView l = list();
        l.performItemClick(row(pos), pos + l.getHeaderViewsCount(), pos);
        settle(300);
    }

    private JsonObject last(String coll) {
        com.google.gson.JsonArray a = server.state().getAsJsonObject("collections").getAsJsonArray(coll);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    private JsonObject byId(String coll, int id) {
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + coll + " " + id);
    }
}
