/*
 * Logs in as a designer and walks the designer's order lists, order detail, contract screens and
 * case screens, checking what is shown and what the test server records. Picking a photo is
 * simulated. pick writes a small PNG to the cache directory and delivers it as the result of a
 * gallery GET_CONTENT request to the current activity. addPhotos repeats that for each photo row
 * on the case forms. Many checks read server.requests(), the request paths the server has seen,
 * counted with contains or frequency. Other checks read entries of server.state() collections,
 * found by id.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Designer orders, designer contracts, designer cases (logged in as the designer 13800000001). */
@Config(qualifiers = "w400dp-h2400dp")
public class DesignerJobsTest extends AppTestBase {
    /**
     * Counts picked files so each pick writes a new pick-N.png instead of overwriting the previous
     * one.
     */
    private int picks;

    /**
     * Wraps a failed login in an AssertionError that carries the current activity, the visible
     * texts and the requests seen, which shows where the login stopped.
     */
    private void designerMine() {
        try {
            login("13800000001");
        } catch (RuntimeException e) {
            throw new AssertionError("login: " + current + " " + texts() + " " + server.requests(), e);
        }
        click("我的");
    }

    /**
     * Uses the visible left title of the top bar, because hidden screens may hold a view with the
     * same id.
     */
    private void back() {
        click(vis(R.id.topbar_textview_leftitle));
    }

    @Test
    public void designerOrders_listsDetailPlanToolAndChat() {
        designerMine();
        click(R.id.mine_project_q);
        waitForText("已抢单的项目");
        waitForText("碧水庄园");
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("阳光花园", "金色家园", "翠湖小区")));
        back();
        click(R.id.mine_project_over);
        waitForText("已完成的项目");
        waitForText("碧水庄园");
        // The completed list must leave out projects that are still in progress, even though both
        // lists show the same estate elsewhere.
        assertFalse(texts().toString(), texts().contains("阳光花园"));
        back();
        click(R.id.mine_already_q);
        waitForText("已签合同的项目");
        waitForText("翠湖小区");
        back();
        click(R.id.mine_project_design);
        waitForText("设计中的项目");
        waitForText("金色家园");
        click("查看详情");
        waitForText("预约量房");
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("平面设计", "进行中", "待设定设计师", "DD20230302")));
        click(R.id.design_tools);
        waitForText("设计工具介绍页");
        back();
        waitForText("项目聊天");
        click("项目聊天");
        // The chat activity is matched by simple name because the test does not reference its
        // class.
        waitFor("group chat", () -> current.getClass().getSimpleName().equals("ConversationActivity"));
        assertTrue(server.requests().contains("/api2/rongyun/user.koala"));
        assertTrue(server.requests().contains("/api2/signPlan/findByOrderId.koala"));
    }

    @Test
    public void designerContracts_uploadPaperCopyThenViewItAndPdf() throws Exception {
        openSignedDetail();
        click("装修合同");
        waitForText("设计合同");
        assertTrue(texts().contains("装修施工合同"));
        click("上传纸质合同");
        waitForText("上传纸质合同");
        click(vis(R.id.add_image));
        click("去图库");
        pick();
        // Each added image is uploaded on its own, so two picks must produce two imgs.koala
        // requests.
        waitFor("uploaded", () -> server.requests().contains("/api2/Photo/imgs.koala"));
        settle(500);
        click(vis(R.id.add_image));
        click("去图库");
        pick();
        waitFor("second upload", () -> java.util.Collections.frequency(server.requests(), "/api2/Photo/imgs.koala") == 2);
        settle(500);
        // One of the two uploaded images is deleted before submitting, so the saved contract must
        // hold exactly one paper.
        click(vis(R.id.delete_image));
        click("提交");
        waitFor("saved", () -> server.requests().contains("/api2/BespokeContract/SavePaper.koala"));
        waitForText("装修施工合同");
        settle(500);
        JsonObject c = contract(1);
        assertEquals(1, c.get("isUpload").getAsInt());
        assertEquals(1, c.getAsJsonArray("papers").size());
        // Once a paper copy is saved, the upload entry is gone and the view entries take its
        // place.
        assertFalse(texts().toString(), texts().contains("上传纸质合同"));
        click(find(root(), "查看纸质合同"));
        waitForText("查看纸质合同");
        waitFor("preview", () -> server.requests().contains("/api2/BespokeContract/preview.koala"));
        settle(300);
        View paper = root().findViewById(R.id.item_grida_image);
        // The delete mark sits beside the image in the same parent, and on the preview screen it
        // must be hidden.
        assertEquals("no delete mark under a preview picture", View.GONE, ((View) paper.getParent()).findViewById(R.id.delete_image).getVisibility());
        back();
        waitForText("装修施工合同");
        click(find(root(), "查看电子合同"));
        waitForText("电子合同");
        waitFor("pdf download", () -> server.requests().contains("/files/contract-303.pdf"));
        settle(500);
        // The PDF is stored under the download folder of external storage, named after the served
        // file.
        File pdf = new File(android.os.Environment.getExternalStorageDirectory() + "/download/contract-303.pdf");
        assertTrue(pdf.length() > 0);
        // pdfium's native code cannot load here: the viewer takes its load-error path
        waitFor("pdf load attempt", () -> org.robolectric.shadows.ShadowLog.getLogsForTag("PDFView").stream().anyMatch(l -> l.msg.contains("load pdf error")));
    }

    // a failed PDF download leaves no empty file behind, so the next visit downloads it again
    @Test
    public void designerContracts_pdfDownloadedAgainAfterFailure() throws Exception {
        // Reads the server's private dir field by reflection and deletes the served PDF, so the
        // first download fails. The bytes are kept so the file can be put back later.
        java.lang.reflect.Field d = server.getClass().getDeclaredField("dir");
        d.setAccessible(true);
        java.nio.file.Path served = ((java.nio.file.Path) d.get(server)).resolve("contract-303.pdf");
        byte[] bytes = java.nio.file.Files.readAllBytes(served);
        java.nio.file.Files.delete(served);
        openSignedDetail();
        click("装修合同");
        waitForText("装修施工合同");
        click(find(root(), "查看电子合同"));
        waitFor("pdf download", () -> server.requests().contains("/files/contract-303.pdf"));
        settle(500);
        back();
        waitForText("装修施工合同");
        java.nio.file.Files.write(served, bytes);
        click(find(root(), "查看电子合同"));
        // A second request for the same path shows that the app downloaded the PDF again instead
        // of reusing a file left by the failed attempt.
        waitFor("pdf downloaded again", () -> java.util.Collections.frequency(server.requests(), "/files/contract-303.pdf") == 2);
        settle(500);
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory() + "/download/contract-303.pdf").length() > 0);
    }

    @Test
    public void designerContracts_emptyUploadIsRefused() {
        openSignedDetail();
        click("合同附件");
        waitForText("合同附件-报价单");
        click("上传合同附件");
        waitForText("上传合同附件");
        // With no image added, submitting is refused on the device, so no SavePaper request is
        // made.
        click("提交");
        assertEquals("合同不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("/api2/BespokeContract/SavePaper.koala"));
    }

    @Test
    public void designerContracts_expiredLoginShowsServerMessage() throws Exception {
        openSignedDetail();
        // Logs out on the server directly with the token held in Constants.TOKEN. The app still
        // holds that token, so its next request gets the expired-login answer.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port() + "/api2/Login/logout.koala").openConnection();
        c.setRequestProperty("token", com.android.okehomepartner.constants.Constants.TOKEN);
        assertEquals(200, c.getResponseCode());
        click("装修合同");
        waitFor("token error", () -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts().toString(), texts().contains("装修施工合同"));
    }

    @Test
    public void designerCases_filterDetailPhotosAndAdd() throws Exception {
        designerMine();
        click(R.id.mine_case);
        waitForText("阳光花园现代简约");
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("金色家园北欧风", "翠湖小区新中式")));
        // Choosing this filter must remove the rejected case from the list.
        click("审核通过");
        assertFalse(texts().toString(), texts().contains("金色家园北欧风"));
        itemClick(0);
        waitForText("案例详情");
        waitForText("卧室");
        // The image to open is the caselist_im that shares a parent with the 卧室 label.
        click(((View) find(root(), "卧室").getParent()).findViewById(R.id.caselist_im));
        waitFor("photos", () -> current.getClass().getSimpleName().equals("PhotoViewPagerActivity"));
        current.finish();
        settle(300);
        back();
        click(vis(R.id.topbar_imageview_righttitle));
        waitForText("添加案例");
        type(R.id.edittext_casetitle, "望京新城轻奢");
        type(R.id.edittext_selectcity, "北京市");
        type(R.id.edittext_village, "望京新城");
        type(R.id.edittext_area, "110");
        addPhotos(4);
        click("提交");
        // Four photos are one short of the minimum of five, so the form refuses, and no add
        // request reaches the server.
        assertEquals("请至少添加5张案例图片", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("/api2/scheme/add.koala"));
        addPhotos(1);
        click("提交");
        waitForText("望京新城轻奢");
        // The new case gets id 4. Its address joins the typed city and estate with a hyphen, and
        // the house type is the value left untouched on the form.
        JsonObject added = caseById(4);
        assertEquals("北京市-望京新城", added.get("address").getAsString());
        assertEquals("1室1厅1卫", added.get("houseType").getAsString());
        assertEquals(5, added.getAsJsonArray("contents").size());
    }

    @Test
    public void designerCases_editRejected() throws Exception {
        designerMine();
        click(R.id.mine_case);
        waitForText("金色家园北欧风");
        click("被驳回");
        itemClick(0);
        waitForText("案例详情");
        click("编辑");
        waitForText("案例编辑");
        // Clearing the title makes 完成 refuse with a toast before the photos are added.
        type(R.id.title_case, "");
        click("完成");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.title_case, "金色家园北欧风二版");
        addPhotos(5);
        click("完成");
        waitForText("金色家园北欧风二版");
        JsonObject edited = caseById(2);
        assertEquals("3室2厅2卫", edited.get("houseType").getAsString());
        assertEquals("北京市-金色家园", edited.get("address").getAsString());
        // The edit resets the case's state to 0, and the count stays at three, so editing does not
        // add a case.
        assertEquals(0, edited.get("state").getAsInt());
        assertEquals(3, server.state().getAsJsonObject("collections").getAsJsonArray("cases").size());
    }

    @Test
    public void designerCases_deleteRejected() {
        designerMine();
        click(R.id.mine_case);
        waitForText("金色家园北欧风");
        click("被驳回");
        AdapterView<?> list = (AdapterView<?>) vis(R.id.subscription_list_view);
        // The long-click listener is called directly with child 0 and its id, which stands in for
        // a long press on the first row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        settle(300);
        click("确定");
        waitFor("deleted", () -> server.requests().contains("/api2/scheme/del.koala"));
        settle(800);
        assertFalse(texts().toString(), texts().contains("金色家园北欧风"));
        // After the only rejected case is deleted, the rejected filter shows a toast saying there
        // are none, and the server keeps two cases.
        assertEquals("您目前没有被驳回的案例", toast());
        click("全部案例");
        assertTrue(texts().contains("阳光花园现代简约"));
        assertEquals(2, server.state().getAsJsonObject("collections").getAsJsonArray("cases").size());
    }

    // ---------------------------------------------------------------- helpers

    private void openSignedDetail() {
        designerMine();
        click(R.id.mine_already_q);
        waitForText("翠湖小区");
        click("查看详情");
        waitForText("预约量房");
    }

    private JsonObject contract(int id) {
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray("contracts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no contract " + id);
    }

    private JsonObject caseById(int id) {
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray("cases")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no case " + id);
    }

    /** Adds n photo rows on the add/edit case form: the first empty row, then rows made with the + image. */
    private void addPhotos(int n) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        LinearLayout rows = (LinearLayout) vis(R.id.ll_dongtai_main);
        for (int i = 0; i < n; i++) {
            // The first image of the last photo row is used. A tag on that image is taken as a
            // sign that it already holds a photo, and then a new row is added with addcase_img.
            ImageView img = firstImage(rows.getChildAt(rows.getChildCount() - 1));
            if (img.getTag() != null) {
                click(vis(R.id.addcase_img));
                img = firstImage(rows.getChildAt(rows.getChildCount() - 1));
            }
            click(img);
            click("去图库");
            // The request count before picking lets the wait detect the upload whatever its path.
            int before = server.requests().size();
            pick();
            waitFor("photo upload", () -> server.requests().size() > before);
            settle(300);
        }
    }

    /**
     * Searches depth first and returns the first ImageView, or null when the subtree has none.
     */
    private static ImageView firstImage(View v) {
        if (v instanceof ImageView) return (ImageView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView f = firstImage(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Answers the gallery request of the photo picker with a fresh picture, as the system gallery would. */
    private void pick() throws Exception {
        File f = new File(app().getCacheDir(), "pick-" + (picks++) + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The intent must match the picker's started request so that Robolectric can find the
        // request code the result belongs to.
        Intent req = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(current).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        settle(300);
    }

    /**
     * Uses the on-screen child at pos, so that row must already be laid out.
     */
    private void itemClick(int pos) {
        AdapterView<?> list = (AdapterView<?>) vis(R.id.subscription_list_view);
        list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
        settle(500);
    }

    /**
     * Fails the test on a missing view, and settles after the click so the UI can react.
     */
    private void click(View v) {
        assertTrue("no view", v != null);
        v.performClick();
        settle(300);
    }

    /** The visible view with this id on the top screen. */
    private View vis(int id) {
        return visible(root(), id);
    }
}
