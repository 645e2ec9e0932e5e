/*
 * Drives the role application forms end to end against the test backend. Most tests log in, tap a
 * role tile on 首页, and reach the native form by loading the role page's #apply URL and calling
 * onPageFinished by hand, then accept with 同意,继续. Each test fills and submits a form, then checks
 * what the backend stored on its user record. pickFirst, addCase and pick share the steps for
 * pickers, case pictures and gallery results. The refusal test starts logged out, and the
 * craftsman form asks for a phone and code itself.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.ui.activity.PartnerActivity;
import com.android.okehomepartner.views.apply.ApplyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A user with no role applies through the native forms (designer, steward, craftsman, supplier) and sees the status. */
public class ApplyJobsTest extends AppTestBase {

    /** Home > role tile > the page's 申请 link (#apply) > 同意,继续: the native form opens. */
    private void openForm(int tile, String page, String title) {
        // The asserts later read the backend's user with id "13", which the tests take to be the
        // account this phone logs in as.
        login("13800000013");
        click("首页");
        click(tile);
        waitForText(title);
        // The role page is the first visible WebView under the activity's content view.
        WebView w = web(current.findViewById(android.R.id.content));
        String url = "http://partner-site.example/temp/app2/j/" + page + ".html#apply";
        w.loadUrl(url);
        // Robolectric's WebView fetches nothing, so the app's WebViewClient is told the #apply
        // page finished. It then reacts as it would to a tap on the page's 申请 link.
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
        settle(600);
        click("同意,继续");
    }

    private void pickFirst(int field) {
        // Confirming at once takes the picker's default choice, which the asserts rely on: the
        // first service length gives workingYears 1 and the first sex gives sex 1.
        click(field);
        click("确定");
    }

    @Test
    public void newUserAppliesAsDesignerAndSeesItUnderReview() throws Exception {
        openForm(R.id.designer, "2", "申请设计师合伙人");
        assertTrue(current instanceof PartnerActivity);
        waitForText("申请设计师合伙人");
        type(R.id.edittext_realname, "林设计");
        pickFirst(R.id.edittext_selectcity);
        pickFirst(R.id.edittext_selectsex);
        pickFirst(R.id.edittext_lengthofservice);
        type(R.id.edittext_workedin, "某设计院");
        type(R.id.edittext_graduate_institutions, "某美院");
        // Two styles are ticked, so the stored adeptStyle splits on commas into exactly 2 entries.
        click(R.id.Jane_CheckBox);
        click(R.id.modern_CheckBox);
        // Focus moves on to edittext_workedin, so the case description loses focus and is kept.
        addCase("三居室现代风", R.id.edittext_workedin);
        click(R.id.nextto_submit);
        click(R.id.make_sure);
        waitFor("form closed", () -> !(current instanceof PartnerActivity));

        // The form has closed, so the backend record now holds the application: the designer form
        // stores partnership 1 with audit 0 (under review).
        JsonObject up = user("13").getAsJsonObject("userPartner");
        assertEquals(1, up.get("partnership").getAsInt());
        assertEquals(0, up.get("audit").getAsInt());
        assertEquals("某设计院", up.get("workingIn").getAsString());
        assertEquals(1, up.get("workingYears").getAsInt());
        assertEquals(2, up.get("adeptStyle").getAsString().split(",").length);
        assertTrue(up.get("content").getAsString().contains("三居室现代风"));
        assertEquals("1", up.get("isOperation").getAsString());
        assertEquals("林设计", user("13").get("name").getAsString());
        assertEquals(1, user("13").get("sex").getAsInt());

        // Back out to the page that shows search_apply, whose status screen should report the
        // application just sent.
        current.onBackPressed();
        settle(1000);
        click(R.id.search_apply);
        waitForText("申请了OKE家设计师合伙人");
        // The expected line is built from the stored updateTime, so it must match the backend's
        // time text exactly.
        assertTrue(texts().contains("您与" + up.get("updateTime").getAsString() + "申请了OKE家设计师合伙人"));
        assertTrue(texts().contains("正在审核"));
    }

    @Test
    public void designerFormWithoutNameSendsNothing() {
        openForm(R.id.designer, "2", "申请设计师合伙人");
        click(R.id.nextto_submit);
        // Without a name the form stops at a toast and stays open. The check allows userPartner to
        // be absent or JSON null, since either means nothing was sent.
        assertEquals("请填写姓名/昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(current instanceof PartnerActivity);
        assertTrue(user("13").get("userPartner") == null || user("13").get("userPartner").isJsonNull());
    }

    /** Drawn natively, so the partner dialog is measured as a phone measures it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newUserAppliesAsCraftsman() {
        openForm(R.id.profession_craftsmen, "6", "申请专业工匠合伙人");
        assertTrue(current instanceof ApplyActivity);
        waitForText("申请专业工匠合伙人");
        click(R.id.wa);
        type(R.id.nickName, "王师傅");
        pickFirst(R.id.city);
        pickFirst(R.id.et_sex);
        // The age typed here ends up as workingYears 12 in the asserts below.
        type(R.id.age, "12");
        click(R.id.submit);
        View sure = root().findViewById(R.id.make_sure);
        assertTrue("确定 of the partner dialog has a size", sure.getWidth() > 0 && sure.getHeight() > 0);
        ImageView tick = (ImageView) root().findViewById(R.id.image_business_partner);
        // The dialog opens with the business partner row ticked. One tap on the row unticks it,
        // and the stored isOperation is then "0", where the designer run stored "1".
        assertEquals("shown chosen, as sent", app().getDrawable(R.mipmap.isselect).getConstantState(), tick.getDrawable().getConstantState());
        click(R.id.linear_business_partner);
        assertEquals(app().getDrawable(R.mipmap.unselect).getConstantState(), tick.getDrawable().getConstantState());
        click(R.id.make_sure);
        waitFor("form closed", () -> !(current instanceof ApplyActivity));

        JsonObject up = user("13").getAsJsonObject("userPartner");
        assertNotNull(up);
        assertEquals(4, up.get("partnership").getAsInt());
        assertEquals("0", up.get("isOperation").getAsString());
        assertEquals("2", up.get("workType").getAsString());
        assertEquals(12, up.get("workingYears").getAsInt());
        assertEquals(1, user("13").get("sex").getAsInt());
        assertEquals("王师傅", user("13").get("name").getAsString());
    }

    // guards: a partner the form refuses is signed out again (the stored token is cleared)
    @Test
    public void craftsmanFormSignsOutARefusedPartner() {
        // This test does not log in: the craftsman form collects the phone and SMS code itself.
        launchMain();
        click("首页");
        click(R.id.profession_craftsmen);
        waitForText("申请专业工匠合伙人");
        WebView w = web(current.findViewById(android.R.id.content));
        String url = "http://partner-site.example/temp/app2/j/6.html#apply";
        w.loadUrl(url);
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
        settle(600);
        click("同意,继续");
        waitFor("craftsman form", () -> current instanceof ApplyActivity);
        // The form refuses this account, which the test expects to end in a toast and a logout.
        type(R.id.phone, "13800000003");
        click(R.id.send);
        waitFor("code", () -> server.lastCode("13800000003") != null);
        type(R.id.code, server.lastCode("13800000003"));
        click(R.id.submit);
        waitFor("refused", () -> String.valueOf(toast()).contains("不能申请其他合伙人身份"));
        // The test waits for the logout request to reach the backend before it reads the stored
        // token, so the sign-out has run.
        waitFor("logout", () -> server.requests().contains("/api2/Login/logout.koala"));
        settle(600);
        // An empty stored token shows the refused partner is signed out on the device as well.
        assertEquals("", com.android.okehomepartner.utils.SPUtils.get(app(), "token", ""));
    }

    /** Fills the form's first case: a gallery picture, then the description (kept when the field loses focus). */
    private void addCase(String text, int nextField) throws Exception {
        // Granted in advance, so the picker goes straight to its choices without a permission
        // prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.add_image);
        click("去图库");
        pick();
        waitFor("case row", () -> root().findViewById(R.id.des_edit) != null);
        TextView des = (TextView) root().findViewById(R.id.des_edit);
        // Focus comes first, then the text, then focus moves to nextField: the row keeps its
        // description only when the field loses focus.
        des.requestFocus();
        des.setText(text);
        root().findViewById(nextField).requestFocus();
    }

    @Test
    public void newUserAppliesAsSteward() throws Exception {
        openForm(R.id.housekeeper, "3", "申请家装管家合伙人");
        assertTrue(current instanceof PartnerActivity);
        waitForText("申请家装管家合伙人");
        type(R.id.edittext_realname, "赵管家");
        pickFirst(R.id.edittext_selectcity);
        pickFirst(R.id.edittext_shiye);
        pickFirst(R.id.edittext_lengthofservice);
        addCase("别墅监理", R.id.edittext_realname);
        click(R.id.nextto_submit);
        click(R.id.make_sure);
        waitFor("form closed", () -> !(current instanceof PartnerActivity));

        JsonObject up = user("13").getAsJsonObject("userPartner");
        assertEquals(2, up.get("partnership").getAsInt());
        assertEquals(1, up.get("workingYears").getAsInt());
        assertTrue(up.get("content").getAsString().contains("别墅监理"));
        assertEquals("赵管家", user("13").get("name").getAsString());
    }

    @Test
    public void newUserAppliesAsMaterialSupplier() throws Exception {
        openForm(R.id.business_material, "7", "申请成为材料供应商");
        assertTrue(current instanceof PartnerActivity);
        // The supplier form is filled by typing only, without pickers.
        type(R.id.phone, "057188886666");
        type(R.id.timer, "7");
        type(R.id.company_name, "好材料有限公司");
        for (String goods : new String[]{"瓷砖", "地板"}) {
            click(R.id.add_message);
            waitForText("添加供应信息");
            // Each supply field first gets the goods name, then price is overwritten with "120",
            // giving each entry a numeric price.
            for (int id : new int[]{R.id.goods_type, R.id.process, R.id.supply_cycle, R.id.environmental_protection, R.id.price, R.id.brand}) {
                type(id, goods);
            }
            type(R.id.price, "120");
            // The same add_message id on the supply page saves the entry and returns to the form,
            // so two taps per loop add one entry.
            click(R.id.add_message);
            waitFor("back to the form", () -> current instanceof PartnerActivity);
        }
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.business);
        click("去图库");
        pick();
        click(R.id.nextto_submit);
        click(R.id.make_sure);
        waitFor("form closed", () -> !(current instanceof PartnerActivity));

        JsonObject up = user("13").getAsJsonObject("userPartner");
        // The supplier form stores partnership 6, under review (audit 0). The company name and the
        // second goods, 地板, must appear in the stored record.
        assertEquals(6, up.get("partnership").getAsInt());
        assertEquals(0, up.get("audit").getAsInt());
        assertTrue(up.toString().contains("好材料有限公司"));
        assertTrue(up.toString().contains("地板"));
    }

    /** Answers the photo picker's gallery request with a fresh picture, as the system gallery would. */
    private void pick() throws Exception {
        // A 4 by 4 PNG in the app's cache directory is enough for the picker to read and show.
        File f = new File(app().getCacheDir(), "case.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // Robolectric's receiveResult finds the request code of a started intent equal to req, so
        // req must match what the picker sent to the gallery.
        Intent req = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(current).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // This gives the app time to load the picture and add its case row before the caller goes
        // on.
        settle(1000);
    }
}
