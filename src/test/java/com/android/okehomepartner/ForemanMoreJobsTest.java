/*
 * Covers the rest of the foreman's project detail. That is the node schedule with photo upload and
 * its refusal without a photo, the client, design and external-basis screens, a design picture
 * enlarged and fetched over HTTP, the finished-projects list, and a push message that opens a
 * grabbed project. openProject lands on the ongoing project with the node pager at index 1, and
 * openSchedule builds on it. pick hands a gallery result straight to the current activity, the way
 * the photo picker would. Server state is read through where, which filters one JSON collection by
 * a field's string value.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Foreman project detail (schedule, photos, client/design info, external basis, finished list) and push 407. */
public class ForemanMoreJobsTest extends AppTestBase {

    /**
     * Fields are compared as strings, and objects without the field are skipped. The result can be
     * empty, in which case callers that take get(0) fail with an index error.
     */
    private List<JsonObject> where(String coll, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** The row of the first list on screen (built by its adapter) that shows text. */
    private View row(String text) {
        // Rows are built fresh by the adapter, so a row can be found even when it is not laid out
        // on screen.
        AdapterView<?> list = first(root(), AdapterView.class);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (find(v, text) != null) return v;
        }
        throw new AssertionError("no row shows " + text + "; screen: " + texts());
    }

    private void tap(View v) {
        // Clicks the given view itself, because several rows and pages carry the same ids.
        v.performClick();
        settle(600);
    }

    /** The visible page of the node pager that shows name. */
    private View page(String name) {
        waitFor("node pages", () -> root().findViewById(R.id.vp_content) != null);
        ViewGroup vp = (ViewGroup) root().findViewById(R.id.vp_content);
        for (int i = 0; i < vp.getChildCount(); i++) {
            TextView n = (TextView) vp.getChildAt(i).findViewById(R.id.name_text);
            if (n != null && name.contentEquals(n.getText())) return vp.getChildAt(i);
        }
        throw new AssertionError("no page " + name + "; screen: " + texts());
    }

    private void openProject() {
        login("13800000003");
        click("我的");
        click(R.id.mine_project_on);
        waitForText("玉兰湾");
        tap(row("望京新城").findViewById(R.id.sure_button));
        waitForText("泥瓦工程");
        ((android.support.v4.view.ViewPager) root().findViewById(R.id.vp_content)).setCurrentItem(1);
        settle(500);
    }

    /** Answers the gallery request with a file Uri, as the photo picker would. */
    private void pick() throws Exception {
        // The nanoTime in the name keeps each picked file distinct within the cache directory.
        File f = new File(app().getCacheDir(), "pick-" + System.nanoTime() + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // A real 4x4 PNG is written, so the upload has actual image bytes to send.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Intent req = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // The request intent is built with the action, type and category of the gallery intent, so
        // that Robolectric can match it to the request the screen started and deliver the result
        // to it.
        shadowOf(current).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        settle(300);
    }

    private void openSchedule() {
        openProject();
        // The schedule is opened from the tiling node's page. One of its existing plan entries
        // shows that the schedule has loaded.
        tap(page("泥瓦工程").findViewById(R.id.construction_schedule_text));
        waitForText("卫生间墙砖铺贴");
    }

    @Test
    public void scheduleShowsPlansAndUploadsPhoto() throws Exception {
        openSchedule();
        assertEquals("正在施工", ((TextView) page("泥瓦工程").findViewById(R.id.state_text)).getText().toString());
        // Confirming a node that is already under construction opens the photo upload form rather
        // than changing the node's state.
        tap(page("泥瓦工程").findViewById(R.id.make_sure_text));
        waitForText("上传施工照片");
        click(R.id.image_add);
        click("去图库");
        pick();
        // The grid holding exactly one picture shows that the picked image was taken in.
        waitFor("uploaded", () -> ((AdapterView<?>) root().findViewById(R.id.gridview)).getAdapter().getCount() == 1);
        type(R.id.remark_edit, "厨房墙砖铺贴完成");
        click(R.id.submit_text);
        waitForText("厨房墙砖铺贴完成");
        // The new plan entry is found by its description. It must belong to node 2 and carry one
        // image path.
        List<JsonObject> d = where("nodeDetails", "des", "厨房墙砖铺贴完成");
        assertEquals("2", d.get(0).get("nodeId").getAsString());
        assertEquals(1, d.get(0).getAsJsonArray("imgPath").size());
        // The plan that was there before stays listed next to the new one.
        assertTrue(texts().contains("卫生间墙砖铺贴"));
    }

    @Test
    public void uploadWithoutPhotoIsRefused() {
        openSchedule();
        tap(page("泥瓦工程").findViewById(R.id.make_sure_text));
        waitForText("上传施工照片");
        type(R.id.remark_edit, "没有照片");
        click(R.id.submit_text);
        settle(800);
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        // Without a photo, only the toast appears: no request goes to the add-plan path, nothing
        // is stored, and the form stays open.
        assertTrue(!server.requests().contains("/api2/NodeDetail/addPlan.koala"));
        assertTrue(where("nodeDetails", "des", "没有照片").isEmpty());
        assertTrue(texts().contains("上传施工照片"));
    }

    @Test
    public void showsClientDesignAndExternalBasis() {
        openProject();
        click(R.id.project_message_text);
        click(R.id.kehu_linear);
        waitForText("客户信息");
        // The client screen shows the order number, community, layout, area and total as separate
        // texts.
        assertTrue(texts().containsAll(Arrays.asList("DD20230402", "望京新城", "3室1厅2卫", "110平方米", "86000.00元")));
        current.finish();
        settle(300);
        click(R.id.project_message_text);
        click(R.id.sheji_linear);
        waitForText("设计信息");
        // The plan grid and the execution grid each hold exactly one design picture.
        assertEquals(1, ((AdapterView<?>) root().findViewById(R.id.planDesign_gridview)).getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) root().findViewById(R.id.executionDesign_gridview)).getAdapter().getCount());
        // a picture enlarged: its address is the file host's, and the stand-in serves the file
        AdapterView<?> plan = (AdapterView<?>) root().findViewById(R.id.planDesign_gridview);
        // The item click is sent with a row view built by the adapter, as a tap on the first
        // picture would be.
        plan.performItemClick(plan.getAdapter().getView(0, null, plan), 0, 0);
        settle(600);
        waitFor("enlarged", () -> current instanceof com.android.okehomepartner.ui.fragment.mine.foreman.activity.ImageBigActivity);
        String url = current.getIntent().getStringExtra("url");
        assertEquals("http://files.partner.example/files/photo-1.png", url);
        // The enlarged image view must be as wide as the root view.
        assertEquals("the picture fills the width", root().getWidth(), root().findViewById(R.id.image_big).getWidth());
        // HttpClient.resolve turns the picture's address into one that can be fetched. Bytes 1 to
        // 3 of any PNG file read as the ASCII letters PNG, which proves that a real image was
        // served.
        try (java.io.InputStream in = new java.net.URL(com.android.okehomepartner.network.HttpClient.resolve(url)).openStream()) {
            assertEquals("PNG", new String(java.util.Arrays.copyOfRange(in.readAllBytes(), 1, 4), "US-ASCII"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Two finishes close the enlarged picture and then the design screen, getting back to the
        // project screen.
        current.finish();
        settle(300);
        current.finish();
        settle(300);
        click(R.id.project_message_text);
        click(R.id.project_external);
        waitForText("外部交底");
        assertTrue(texts().containsAll(Arrays.asList("备注：外部交底完成", "家装管家确认时间：2023-06-03")));
    }

    @Test
    public void finishedProjectsList() {
        login("13800000003");
        click("我的");
        click(R.id.mine_project_over);
        waitForText("已完成的项目");
        waitForText("金地花园");
        // Each finished project row shows its own field: the area on one and the project number on
        // the other.
        assertTrue(find(row("金地花园"), "126平方米") != null && find(row("枫林苑"), "XM20230503") != null);
        // The finished list must have been loaded from the grabbed-projects path.
        assertTrue(server.requests().contains("/api2/project/grapeds.koala"));
    }

    @Test
    public void push407OpensGrabbedProject() {
        login("13800000003");
        click("消息中心");
        waitForText("项目开工提醒");
        android.support.v7.widget.RecyclerView list = first(root(), android.support.v7.widget.RecyclerView.class);
        // The push message sits at the end of the message list. RecyclerView builds views only
        // near the visible area, so the list is scrolled to its last position before clicking the
        // message.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(300);
        click("项目派单");
        click("查看详情");
        // Opening the message's details leads to the grabbed project, in the state waiting for the
        // foreman's signature.
        waitForText("待工长签署协议书");
        assertTrue(texts().containsAll(Arrays.asList("紫薇苑", "DD20230410", "86000.00元")));
    }
}
