/*
 * Robolectric UI tests of a steward's project hub: penalties, external basis uploads, acceptance,
 * and the dialog that asks for the days of added items. One penalty test also logs out and back in
 * as the foreman. Each test reaches the hub through stewardHub and finds list rows with the
 * recursive row search, which also looks inside lists nested in rows. It then checks both the
 * screen texts and the records read back from the server. Photo steps answer the gallery request
 * with pick, and date prompts with pickDate. itemsNeedDays must run before login, so the restarted
 * server already holds items that wait for days.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

public class StewardMoreJobsTest extends AppTestBase {

    /**
     * Collects the items of a collection, from a copy of the server state, whose field read as a
     * string equals value. For example, where("punishes", "orderId", "402") gives the penalties of
     * order 402.
     */
    private List<JsonObject> where(String coll, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** The deepest list row (as its adapter builds it, nested lists included) that shows text. */
    private View row(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> a = (AdapterView<?>) v;
            for (int i = 0; i < a.getAdapter().getCount(); i++) {
                View r = a.getAdapter().getView(i, null, a);
                // A row that lacks the text and has no children cannot hold it, so it is skipped
                // without recursing.
                if (find(r, text) == null && !(r instanceof ViewGroup)) continue;
                // Searching inside the row first lets a match in a nested list win over the outer
                // row that contains it.
                View inner = row(r, text);
                if (inner != null) return inner;
                // No deeper row matched, so the row itself is returned when it shows the text.
                if (find(r, text) != null) return r;
            }
            // Once an AdapterView is reached, its on-screen children are not searched; rows come
            // from its adapter.
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private View row(String text) {
        return row(root(), text);
    }

    private void clickInRow(String text, int id) {
        // Waits for the row, then looks it up again for the click, since each lookup builds new
        // rows.
        waitFor("row " + text, () -> row(text) != null);
        row(text).findViewById(id).performClick();
        settle(500);
    }

    /** Steward: Mine > 进行中 > the project at this address, its hub. */
    private void stewardHub(String address) {
        login("13800000002");
        click("我的");
        click(R.id.mine_project_on);
        clickInRow(address, R.id.sure_button);
        // 项目信息 marks the hub as loaded.
        waitForText("项目信息");
    }

    @Test
    public void stewardIssuesPenalty() {
        stewardHub("望京新城");
        // buckle_ticket_text opens the penalty list, which must show both seeded penalties.
        click(R.id.buckle_ticket_text);
        waitFor("penalties", () -> row("未佩戴安全帽") != null && row("未做成品保护") != null);
        // The title bar's right text opens the violation picker.
        click(R.id.topbar_textview_righttitle);
        waitFor("violations", () -> row("施工现场吸烟") != null);
        clickInRow("施工现场吸烟", R.id.isselect_image);
        clickInRow("垃圾未及时清运", R.id.isselect_image);
        // make_sure_text confirms the picked violations and opens the add form.
        click(R.id.make_sure_text);
        waitForText("添加扣罚单");
        // The form sums the two picked items to 300.0元 and numbers their groups in order.
        assertTrue(texts().toString(), texts().contains("300.0元") && texts().contains("1、安全文明2、施工规范"));
        type(R.id.des_text, "现场吸烟且垃圾堆放");
        click(R.id.submit_text);
        waitFor("list shows it", () -> row("现场吸烟且垃圾堆放") != null);
        assertTrue(row("未佩戴安全帽") != null);
        // The new record belongs to order 402 and names the violations in pick order, joined with
        // a comma.
        JsonObject k = where("punishes", "offendersRemark", "现场吸烟且垃圾堆放").get(0);
        assertEquals("402", k.get("orderId").getAsString());
        assertEquals(300.0, k.get("punishAmount").getAsDouble(), 0.001);
        assertEquals("施工现场吸烟,垃圾未及时清运", k.get("violations").getAsString());
        // the foreman (刘洋) sees it on his project
        while (!(current instanceof com.android.okehomepartner.ui.activity.MainActivity)) {
            current.finish();
            settle(300);
        }
        click("返回");
        click(R.id.setting);
        click(R.id.relativeLayout_loginout);
        click("确定");
        // Logout is done once the login screen's phone field is present.
        waitFor("logout", () -> root().findViewById(R.id.phone) != null);
        type(R.id.phone, "13800000003");
        click(R.id.send);
        // The SMS code is made by the server, so the test waits for lastCode before typing it.
        waitFor("code", () -> server.lastCode("13800000003") != null);
        type(R.id.code, server.lastCode("13800000003"));
        ((android.widget.CheckBox) root().findViewById(R.id.checkbox_im)).setChecked(true);
        click(R.id.submit);
        waitFor("login", () -> current instanceof com.android.okehomepartner.ui.activity.MainActivity);
        settle(1000);
        click("我的");
        click(R.id.mine_project_on);
        // Waits for the foreman's 进行中 list to load before opening 望京新城.
        waitForText("玉兰湾");
        clickInRow("望京新城", R.id.sure_button);
        waitForText("泥瓦工程");
        click(R.id.buckle_ticket_text);
        waitFor("foreman's list", () -> row("现场吸烟且垃圾堆放") != null && row("未佩戴安全帽") != null);
    }

    @Test
    public void penaltyRepickedShowsOnlyTheNewGroup() {
        // picking again after going back must not keep the first pick's group label
        stewardHub("望京新城");
        click(R.id.buckle_ticket_text);
        click(R.id.topbar_textview_righttitle);
        waitFor("violations", () -> row("施工现场吸烟") != null);
        clickInRow("施工现场吸烟", R.id.isselect_image);
        click(R.id.make_sure_text);
        waitForText("添加扣罚单");
        // The first pick's form shows the group label 1、安全文明.
        assertTrue(texts().toString(), texts().contains("1、安全文明"));
        // Back returns to the picker, where the rows are picked again.
        current.onBackPressed();
        settle(300);
        clickInRow("施工现场吸烟", R.id.isselect_image);
        clickInRow("垃圾未及时清运", R.id.isselect_image);
        click(R.id.make_sure_text);
        waitForText("添加扣罚单");
        assertTrue(texts().toString(), texts().contains("2、施工规范"));
    }

    @Test
    public void recycledPenaltyRowHidesDetailForPendingRecord() throws Exception {
        // a scrolled list reuses the appealed record's row for the pending one: no detail entry there
        restartServer(j -> j.getAsJsonObject("collections").getAsJsonArray("punishes").get(1).getAsJsonObject().addProperty("state", 2));
        stewardHub("望京新城");
        click(R.id.buckle_ticket_text);
        waitFor("penalties", () -> row("待处理申诉") != null && row("待扣罚") != null);
        AdapterView<?> list = first(root(), AdapterView.class);
        int appealed = -1, pending = -1;
        // Finds the adapter positions of the appealed and the pending record by their state text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            if (find(r, "待处理申诉") != null) appealed = i;
            if (find(r, "待扣罚") != null) pending = i;
        }
        // A freshly built appealed row shows its detail link.
        View r = list.getAdapter().getView(appealed, null, list);
        assertEquals(View.VISIBLE, r.findViewById(R.id.detail_text).getVisibility());
        // Passing that row as convertView makes the adapter reuse it for the pending record, as a
        // scrolling list does. The link must then be hidden again.
        r = list.getAdapter().getView(pending, r, list);
        assertTrue(find(r, "待扣罚") != null);
        assertEquals(View.GONE, r.findViewById(R.id.detail_text).getVisibility());
    }

    @Test
    public void penaltyWithoutViolationIsRefused() {
        stewardHub("望京新城");
        click(R.id.buckle_ticket_text);
        click(R.id.topbar_textview_righttitle);
        waitFor("violations", () -> row("施工现场吸烟") != null);
        // Confirms with nothing picked.
        click(R.id.make_sure_text);
        waitForText("添加扣罚单");
        type(R.id.des_text, "无");
        click(R.id.submit_text);
        waitFor("refusal", () -> "请选择违规项目".equals(ShadowToast.getTextOfLatestToast()));
        // Refused: order 402 still has its two penalties.
        assertEquals(2, where("punishes", "orderId", "402").size());
        assertTrue(texts().contains("添加扣罚单"));
    }

    /** Answers the photo picker's gallery request with a fresh picture, as the system gallery would. */
    private void pick() throws Exception {
        // nanoTime keeps file names distinct between picks in one test.
        File f = new File(app().getCacheDir(), "pick-" + System.nanoTime() + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // Writes a 4x4 PNG so the returned URI points at a readable image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // Robolectric hands the result to the started activity request whose intent matches req,
        // so the action, type and category must equal the picker's request.
        Intent req = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // The result's data is a file URI of the picture.
        shadowOf(current).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        settle(300);
    }

    private void pickDate(int y, int m, int d) {
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based: pickDate(2023, 8, 1) sets index 7, and the app stores 2023-08-01.
        dlg.updateDate(y, m - 1, d);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
    }

    /** Taps the add-photo tile (the grid's last cell). */
    private void addPhotoTile() {
        AdapterView<?> g = (AdapterView<?>) root().findViewById(R.id.gridview);
        // Builds the last cell with a null convertView and taps its image view, which brings up
        // the 去图库 choice.
        g.getAdapter().getView(g.getAdapter().getCount() - 1, null, g).findViewById(R.id.image).performClick();
        settle(500);
    }

    @Test
    public void stewardUploadsExternalBasis() throws Exception {
        stewardHub("紫竹苑");
        click(R.id.external_clarificaiton_text);
        waitForText("上传外部交底结果");
        addPhotoTile();
        click("去图库");
        pick();
        // The grid counts the uploaded picture plus the add tile, hence 2.
        waitFor("uploaded", () -> ((AdapterView<?>) root().findViewById(R.id.gridview)).getAdapter().getCount() == 2);
        type(R.id.remark_edit, "交底完成,业主在场");
        click(R.id.submit_text);
        // Submitting asks for a date, and the picked day becomes inputTime.
        pickDate(2023, 8, 1);
        waitFor("stored", () -> !where("exteriors", "projectId", "507").isEmpty());
        JsonObject x = where("exteriors", "projectId", "507").get(0);
        assertEquals("交底完成,业主在场", x.get("remarks").getAsString());
        assertEquals("2023-08-01", x.get("inputTime").getAsString());
        assertEquals(1, x.getAsJsonArray("imgPath").size());
        // After storing, the app returns to the project list, where 紫竹苑 shows and the upload title
        // is gone.
        waitFor("back at the list", () -> row("紫竹苑") != null && !texts().contains("上传外部交底结果"));
    }

    @Test
    public void externalBasisWithoutPhotoIsRefused() {
        stewardHub("紫竹苑");
        click(R.id.external_clarificaiton_text);
        waitForText("上传外部交底结果");
        click(R.id.submit_text);
        // The toast is read at once, without waiting, and no exterior request may have been sent.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertTrue(where("exteriors", "projectId", "507").isEmpty());
        assertTrue(!server.requests().contains("/api2/project/exterior.koala"));
    }

    @Test
    public void stewardConfirmsAcceptance() throws Exception {
        stewardHub("春晓园");
        click(R.id.acceptance_inspection_text);
        waitFor("acceptance", () -> texts().contains("待验收"));
        click(R.id.makesure_yanshou);
        waitForText("上传验收结果");
        // Here the add button image_add sits outside the grid, so after one upload the grid holds
        // 1 cell.
        click(R.id.image_add);
        click("去图库");
        pick();
        waitFor("uploaded", () -> ((AdapterView<?>) root().findViewById(R.id.gridview)).getAdapter().getCount() == 1);
        type(R.id.remark_edit, "水电验收合格");
        click(R.id.submit_text);
        waitFor("accepted", () -> texts().contains("已验收"));
        JsonObject d = where("nodeDetails", "des", "水电验收合格").get(0);
        assertEquals("21", d.get("nodeId").getAsString());
        assertEquals(1, d.getAsJsonArray("imgPath").size());
        // Node 21 moves from state "3", as the refused test checks, to "4".
        assertEquals("4", where("nodes", "id", "21").get(0).get("state").getAsString());
    }

    @Test
    public void acceptanceWithoutPhotoIsRefused() {
        stewardHub("春晓园");
        click(R.id.acceptance_inspection_text);
        waitFor("acceptance", () -> texts().contains("待验收"));
        click(R.id.makesure_yanshou);
        waitForText("上传验收结果");
        click(R.id.submit_text);
        // The refusal leaves node 21 at state "3".
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("3", where("nodes", "id", "21").get(0).get("state").getAsString());
    }

    /** Added items 1 and 2 of 望京新城 (order 402) wait for the steward to set their days. */
    private void itemsNeedDays() throws Exception {
        restartServer(j -> {
            for (JsonElement e : j.getAsJsonObject("collections").getAsJsonArray("addItems")) {
                // Ids 1 and 2, the ones below 3, get needDays true; the other items keep their
                // seed values.
                if (e.getAsJsonObject().get("id").getAsInt() < 3) e.getAsJsonObject().addProperty("needDays", true);
            }
        });
    }

    private List<EditText> dayFields() {
        List<EditText> out = new ArrayList<>();
        collectDays(root(), out);
        return out;
    }

    private static void collectDays(View v, List<EditText> out) {
        // Each collected view with id timer is cast to EditText. Fields come in depth-first child
        // order, which the tests map to item 1, then item 2.
        if (v.getId() == R.id.timer) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectDays(((ViewGroup) v).getChildAt(i), out);
    }

    /** The stand-in's own node (server.state() hands out a copy): another party changes it. */
    private JsonObject liveNode(String id) throws Exception {
        // state() returns st.deepCopy(), so changing the server's live node needs its own st
        // field, read by reflection.
        java.lang.reflect.Field f = server.getClass().getDeclaredField("st");
        f.setAccessible(true);
        for (JsonElement e : ((JsonObject) f.get(server)).getAsJsonObject("collections").getAsJsonArray("nodes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void stewardConfirmsAddedItemDays() throws Exception {
        itemsNeedDays();
        stewardHub("望京新城");
        // The dialog shows one timer field per item that needs days, two here.
        waitFor("days dialog", () -> dayFields().size() == 2);
        assertTrue(texts().toString(), texts().contains("增加阳台吊柜") && texts().contains("取消客厅吊顶"));
        dayFields().get(0).setText("5");
        dayFields().get(1).setText("3");
        // Changes node 1's end on the server after the dialog has opened. The nodes reloaded after
        // confirming must therefore come fresh from the server to show 2023-06-20.
        liveNode("1").addProperty("entTime", "2023-06-20 18:00:00");
        // btn_neg confirms the days in this dialog.
        click(R.id.btn_neg);
        // Waits until item 2 has its days, then checks both items.
        waitFor("days stored", () -> where("addItems", "id", "2").get(0).has("days"));
        assertEquals(5, where("addItems", "id", "1").get(0).get("days").getAsInt());
        assertEquals(3, where("addItems", "id", "2").get(0).get("days").getAsInt());
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        settle(1000);
        // The dialog is gone once the days are confirmed.
        assertTrue(dayFields().isEmpty());
        // the reloaded nodes show in the tabs
        assertTrue(texts().toString(), texts().contains("2023-06-05至2023-06-20"));
    }

    @Test
    public void addedItemDaysLeftEmptyAreRefused() throws Exception {
        itemsNeedDays();
        stewardHub("望京新城");
        waitFor("days dialog", () -> dayFields().size() == 2);
        // Only the first of the two fields is filled.
        dayFields().get(0).setText("5");
        click(R.id.btn_neg);
        waitFor("refusal", () -> "请输入正确的天数".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal happens in the app: confirmDay.koala is not called and item 1 gets no days.
        assertTrue(!server.requests().contains("/api2/project/confirmDay.koala"));
        assertTrue(!where("addItems", "id", "1").get(0).has("days"));
        // The dialog stays open with both fields.
        assertEquals(2, dayFields().size());
    }
}
