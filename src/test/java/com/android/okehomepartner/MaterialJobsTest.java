/*
 * Runs the materials screens for a foreman and a steward end to end, checking both what the lists
 * show and what the test server's materials records hold after each confirm. openMaterials logs
 * in, opens the project list from the mine page, and presses the button on one named project's
 * row. It then opens the material list and one of its tabs. Tests act on rows found by their text
 * through shown, and they read stored records with item. Some tests change the seed with
 * restartServer before login, and live edits the running server's record so that a confirm meets a
 * changed state.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** Materials: the foreman's requisition and arrival, the steward's confirmation, run from the launcher. */
public class MaterialJobsTest extends AppTestBase {

    /**
     * top is a text the project list must show, hub labels the wait for the project page, and
     * which is the view id of the tab to open.
     */
    private void openMaterials(String phone, String top, String hub, int which) {
        login(phone);
        click("我的");
        click(R.id.mine_project_on);
        waitForText(top);
        AdapterView<?> list = first(root(), AdapterView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row with the adapter's getView, so the project is found even off screen;
            // the click goes to that freshly built view.
            View r = list.getAdapter().getView(i, null, list);
            // Stops at the first row that shows the project; if no row shows it, nothing is
            // clicked and the wait below times out.
            if (find(r, "望京新城") != null) {
                r.findViewById(R.id.sure_button).performClick();
                break;
            }
        }
        waitFor(hub, () -> root().findViewById(R.id.material_list_text) != null);
        click(R.id.material_list_text);
        waitFor("material list choice", () -> root().findViewById(which) != null);
        click(which);
        settle(800);
    }

    /** The row on screen in the list that shows text. */
    private View shown(String text) {
        ExpandableListView l = first(root(), ExpandableListView.class);
        // Searches only attached child rows, so a row scrolled away raises the error, whose
        // message lists the screen's texts.
        for (int i = 0; i < l.getChildCount(); i++) if (find(l.getChildAt(i), text) != null) return l.getChildAt(i);
        throw new AssertionError("no row on screen shows " + text + "; screen: " + texts());
    }

    @Test
    public void foremanRequisition() {
        openMaterials("13800000003", "玉兰湾", "泥瓦工程", R.id.lingliao_linear);
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("以下材料要求到货时间:", "瓷砖", "马可波罗")));
        // Five rows in list order; the fourth is the header of a batch whose date is already set.
        assertTrue(rowTexts().toString(), rowTexts().size() == 5 && rowTexts().get(2).startsWith("木地板|圣象") && rowTexts().get(3).equals("以下材料要求到货时间:2023-06-20"));
        click("确定");
        // Confirming without a chosen date is refused, and the record stays uncollected.
        assertEquals("请选择时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("0", item("materials", "id", "1").get("iscollect").getAsString());
        // Clicking the undated batch's header opens the date picker; the year is picked and the
        // picker closed with 确定.
        first(root(), ExpandableListView.class).performItemClick(shown("以下材料要求到货时间:"), 0, 0);
        settle(300);
        click("2030");
        click("确定");
        android.widget.EditText e = (android.widget.EditText) shown("瓷砖").findViewById(R.id.num_edit);
        e.setText("");
        e.append("-"); // typed: no number yet, neither is taken as one
        e.append(".");
        // Losing focus runs the field's input check on partial text; the test then goes on, so "-"
        // and "-." must not break it.
        e.getOnFocusChangeListener().onFocusChange(e, false);
        e.setText("42");
        e.getOnFocusChangeListener().onFocusChange(e, false);
        click("确定");
        settle(800);
        JsonObject m = item("materials", "id", "1");
        assertEquals("1", m.get("iscollect").getAsString());
        assertEquals("42", m.get("collectNum").getAsString());
        assertTrue(m.get("arrivalTime").getAsString(), m.get("arrivalTime").getAsString().startsWith("2030-"));
        // Both materials of the batch get the same timeId, so they were confirmed as one batch.
        assertEquals(m.get("timeId"), item("materials", "id", "2").get("timeId"));
        assertTrue(texts().toString(), texts().contains("以下材料要求到货时间:" + m.get("arrivalTime").getAsString()));
    }

    @Test
    public void foremanArrival() throws Exception {
        openMaterials("13800000003", "玉兰湾", "泥瓦工程", R.id.daohuo_linear);
        // Two rows: the batch header, then the bathroom item.
        assertTrue(rowTexts().toString(), rowTexts().size() == 2 && rowTexts().get(1).startsWith("卫浴套装|九牧"));
        // Ticks the first box, which selects the batch for the arrival form.
        tap(first(root(), android.widget.CheckBox.class));
        click("确定");
        waitForText("到货单");
        android.widget.EditText e = (android.widget.EditText) shown("卫浴套装").findViewById(R.id.num_edit);
        e.setText("."); // no number yet
        e.getOnFocusChangeListener().onFocusChange(e, false);
        click("确定");
        // With no picture added, the confirm is refused.
        assertEquals("请添加图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(shown("卫浴套装").findViewById(R.id.add_image));
        waitForText("到货图片上传");
        AdapterView<?> grid = (AdapterView<?>) root().findViewById(R.id.noScrollgridview);
        pickPicture(grid, 0);
        click(R.id.btn_submit);
        waitForText("卫浴套装");
        // Marks the item with the use tick.
        tap(shown("卫浴套装").findViewById(R.id.isUse_linear));
        ExpandableListView l = first(root(), ExpandableListView.class); // a row drawn anew shows the tick
        assertEquals(R.drawable.icon_select, shadowOf(l.getExpandableListAdapter().getChildView(0, 0, false, null, l).findViewById(R.id.isUse_text).getBackground()).getCreatedFromResId());
        e = (android.widget.EditText) shown("卫浴套装").findViewById(R.id.num_edit);
        assertTrue(e.requestFocus());
        e.setText("1"); // still focused when 确定 is tapped
        live("3").addProperty("materialType", 2); // moved meanwhile: the confirm fails
        click("确定");
        waitForText("是否确认到货？");
        click("确定");
        settle(1000);
        assertEquals("材料类型不符", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A failed confirm leaves the arrival form open, so the same confirm can be retried.
        assertTrue(String.valueOf(current), current instanceof com.android.okehomepartner.ui.fragment.mine.foreman.activity.DaohuoSelecetActivity);
        live("3").addProperty("materialType", 1);
        click("确定");
        waitForText("是否确认到货？");
        click("确定");
        settle(1000);
        assertTrue(String.valueOf(current), current instanceof com.android.okehomepartner.ui.fragment.mine.foreman.activity.DaohuoListActivity);
        JsonObject m = item("materials", "id", "3");
        // One unit arrived, stored as 1.0; isAll, state and the single picture are checked as the
        // server stored them, and the arrival date stays as seeded.
        assertEquals(1.0, m.get("arrivalQuantity").getAsDouble(), 0);
        assertEquals(2, m.get("isAll").getAsInt());
        assertEquals(2, m.get("state").getAsInt());
        assertEquals(1, m.getAsJsonArray("ysImgList").size());
        assertEquals("2023-06-20", m.get("arrivalTime").getAsString());
    }

    @Test
    public void foremanArrivalPictures() throws Exception {
        openMaterials("13800000003", "玉兰湾", "泥瓦工程", R.id.daohuo_linear);
        click(R.id.dingzhijiaju_linear); // an empty arrival list offers nothing to confirm
        assertEquals(null, visible(root(), R.id.makesure_text));
        click(R.id.zhucai_linear);
        tap(first(root(), android.widget.CheckBox.class));
        click("确定");
        waitForText("到货单");
        tap(shown("卫浴套装").findViewById(R.id.add_image));
        waitForText("到货图片上传");
        AdapterView<?> grid = (AdapterView<?>) root().findViewById(R.id.noScrollgridview);
        // Cells are filled in order, 0 and then 1.
        pickPicture(grid, 0);
        pickPicture(grid, 1);
        grid.performItemClick(grid.getChildAt(1), 1, 1); // the preview opens at the tapped picture
        settle(600);
        assertTrue(String.valueOf(current), current instanceof com.android.okehomepartner.ui.activity.PhotoViewPagerActivity);
        assertEquals(1, ((android.support.v4.view.ViewPager) current.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** The stand-in's own record of a material, to change while the app runs. */
    private JsonObject live(String id) throws Exception {
        // Reads the server's private field st by reflection and returns the record object held
        // there; editing it changes what later requests see. A renamed field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field st = server.getClass().getDeclaredField("st");
        st.setAccessible(true);
        for (JsonElement e : ((JsonObject) st.get(server)).getAsJsonObject("collections").getAsJsonArray("materials")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no material " + id);
    }

    /** Picks a picture from the gallery for the grid's cell at, as the user does. */
    private void pickPicture(AdapterView<?> grid, int at) throws Exception {
        // Taps the cell, then picks the gallery option in the dialog that opens.
        grid.performItemClick(grid.getChildAt(at), at, at);
        settle(300);
        click("去图库");
        // Writes a real 4x4 PNG to the cache so the app can decode the file the result points to;
        // the name depends on at, so two picks never share a file.
        java.io.File f = new java.io.File(app().getCacheDir(), "arrival" + at + ".png");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        // Robolectric delivers the result only to a pending request whose intent matches, so
        // action, type and category must equal the intent the app started.
        android.content.Intent req = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(android.content.Intent.CATEGORY_OPENABLE);
        org.robolectric.Shadows.shadowOf(current).receiveResult(req, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(f)));
        settle(1000);
    }

    @Test
    public void stewardConfirmsRequisition() throws Exception {
        // Gives the seventh seeded material (index 6) addItemId 1, making it an added item with a
        // days dialog.
        restartServer(j -> j.getAsJsonObject("collections").getAsJsonArray("materials").get(6).getAsJsonObject().addProperty("addItemId", "1"));
        openMaterials("13800000002", "春晓园", "延期申请", R.id.lingliao_linear);
        assertTrue(rowTexts().toString(), rowTexts().size() == 3 && rowTexts().get(1).startsWith("冰箱|海尔") && rowTexts().get(2).startsWith("窗帘|如意"));
        assertTrue(texts().toString(), texts().contains("冰箱"));
        confirmArrivingIn("2031");
        // Materials 7 and 8 form the confirmed batch, while material 1 of the other project stays
        // unconfirmed.
        for (String id : new String[]{"7", "8"}) {
            JsonObject m = item("materials", "id", id);
            assertEquals("1", m.get("isConfirm").getAsString());
            assertTrue(m.toString(), m.get("supArrivalTime").getAsString().startsWith("2031-"));
        }
        assertEquals("0", item("materials", "id", "1").get("isConfirm").getAsString());
        assertEquals(1, daysDialogs()); // the added item's days dialog shows once, not on each reload
        // Cancels every dialog shown so far before switching tabs; the reload must not show the
        // days dialog again.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) d.cancel();
        settle(300);
        click(R.id.chengpinjiaju_linear);
        assertEquals(0, daysDialogs());
    }

    @Test
    public void stewardConfirmsAddedItems() throws Exception {
        // Marks the materials at index 6 and 7 with isAddState 1; confirming must still set both
        // records as confirmed.
        restartServer(j -> {
            for (int i : new int[]{6, 7}) j.getAsJsonObject("collections").getAsJsonArray("materials").get(i).getAsJsonObject().addProperty("isAddState", 1);
        });
        openMaterials("13800000002", "春晓园", "延期申请", R.id.lingliao_linear);
        confirmArrivingIn("2031");
        for (String id : new String[]{"7", "8"}) assertEquals(id, "1", item("materials", "id", id).get("isConfirm").getAsString());
    }

    /** The steward sets the first batch's arrival date to a day in year, then confirms. */
    private void confirmArrivingIn(String year) {
        // Opens the picker from the first header on screen that has no date; the first 确定 closes
        // the picker and the second confirms the list.
        first(root(), ExpandableListView.class).performItemClick(shown("以下材料要求到货时间:"), 0, 0);
        settle(300);
        click(year);
        click("确定");
        click("确定");
        settle(800);
    }

    private static long daysDialogs() {
        // getShownDialogs also keeps dialogs that were dismissed, so the isShowing filter counts
        // only the PopUpDialogs still open.
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof com.android.okehomepartner.helper.PopUpDialog && d.isShowing()).count();
    }

    @Test
    public void stewardArrivalList() {
        openMaterials("13800000002", "春晓园", "延期申请", R.id.daohuo_linear);
        waitForText("到货单");
        assertEquals(null, visible(root(), R.id.makesure_text)); // the empty 主材 tab offers nothing to confirm
        click(R.id.chengpinjiaju_linear);
        settle(800);
        // The furniture tab has materials, so its confirm text is shown.
        assertTrue(visible(root(), R.id.makesure_text) != null);
        List<String> r = rowTexts();
        assertTrue(r.toString(), r.size() == 3 && r.get(1).startsWith("沙发|顾家") && r.get(2).startsWith("餐桌|全友"));
        // Materials 9 and 10 differ in isAll, stored as 2 and 1.
        assertEquals(2, item("materials", "id", "9").get("isAll").getAsInt());
        assertEquals(1, item("materials", "id", "10").get("isAll").getAsInt());
    }

    @Test
    public void stewardArrivalOfOneOfTwoBatches() throws Exception {
        restartServer(j -> {
            // Moves the eighth seeded material (index 7) to type 4 as a collected item with its
            // own timeId and arrival date, so the furniture tab shows two batches.
            JsonObject m = j.getAsJsonObject("collections").getAsJsonArray("materials").get(7).getAsJsonObject();
            m.addProperty("materialType", 4);
            m.addProperty("iscollect", "1");
            m.addProperty("timeId", 1687000003);
            m.addProperty("arrivalTime", "2023-06-22");
        });
        openMaterials("13800000002", "春晓园", "延期申请", R.id.daohuo_linear);
        click(R.id.chengpinjiaju_linear);
        settle(800);
        // Toggles the curtain item in the first batch.
        tap(shown("窗帘").findViewById(R.id.isUse_linear));
        ExpandableListView l = first(root(), ExpandableListView.class); // the other batch, on screen or not:
        tap(first(l.getExpandableListAdapter().getGroupView(1, true, null, l), android.widget.CheckBox.class)); // all of it,
        tap(l.getExpandableListAdapter().getChildView(1, 1, false, null, l).findViewById(R.id.isUse_linear)); // then not its open item
        click("确认到货");
        waitFor("arrival form", () -> current instanceof com.android.okehomepartner.ui.fragment.mine.foreman.activity.DaohuoSelecetActivity);
        // The form lists the dated batch together with the curtain item.
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("以下材料要求到货时间:2023-06-22", "窗帘")));
    }

    private void tap(View v) {
        // Takes the view itself, so it also works on views the adapter builds off screen; its
        // settle is shorter than in the other tap helper.
        v.performClick();
        settle(300);
    }
}
