/*
 * Drives the app through role changes on the profile screen, the native craftsman and city
 * operator application forms, and the grab-order list opened from a message. After each step it
 * checks the screen and the user records the test server keeps. Every test logs in as a seeded
 * user first, either directly or through one of the two helpers. Most assertions read fields of
 * that user's userPartner object through user(id), and that id is a separate key from the phone
 * number used to log in. openCraftsmanForm and openCityForm leave the test on the first screen of
 * their form, ready to be filled and submitted.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.okehomepartner.ui.activity.IndexGrabASingleActivity;
import com.android.okehomepartner.views.apply.ApplyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Identity change from Mine > profile, the native city operator form; grab orders from a push message. */
public class ApplyMoreJobsTest extends AppTestBase {

    @Test
    public void designerTakesOnBusinessPartnerFromProfile() {
        login("13800000001");
        click("我的");
        click(R.id.relativeLayout_personinfo);
        click(R.id.relativeLayout_userrolename);
        waitForText("合伙人");
        assertTrue(texts().contains("设计师"));
        click(R.id.business_text);
        click(R.id.make_sure_text);
        // Saving happens in the background, so the test waits for isOperation to become 1 before
        // it reads isDesign. The role switch stores the user as a business partner (isOperation 1)
        // and clears the designer flag (isDesign 0).
        waitFor("stored", () -> "1".equals(user("2").getAsJsonObject("userPartner").get("isOperation").getAsString()));
        assertEquals("0", user("2").getAsJsonObject("userPartner").get("isDesign").getAsString());
    }

    @Test
    public void businessPartnerAppliesAsCraftsmanFromProfile() {
        openCraftsmanForm();
        type(R.id.nickName, "张师傅");
        click(R.id.city);
        click("确定");
        click(R.id.et_sex);
        click("确定");
        type(R.id.age, "8");
        click(R.id.submit);
        // partnership 4 appears once the craftsman application is stored. The test then checks
        // that the application is unaudited (audit 0), that the existing isOperation role is kept,
        // and that the typed age is stored as workingYears.
        waitFor("stored", () -> user("1").getAsJsonObject("userPartner").get("partnership").getAsInt() == 4);
        JsonObject up = user("1").getAsJsonObject("userPartner");
        assertEquals(0, up.get("audit").getAsInt());
        assertEquals("1", up.get("isOperation").getAsString());
        assertEquals(8, up.get("workingYears").getAsInt());
    }

    // guards: a male user who does not pick his sex again is sent as male
    @Test
    public void craftsmanFormKeepsTheUsersSex() {
        openCraftsmanForm();
        // Only the age is typed and the other fields keep their starting values, so the stored sex
        // of 1 can only come from what the form starts with.
        type(R.id.age, "8");
        click(R.id.submit);
        waitFor("stored", () -> user("1").getAsJsonObject("userPartner").get("partnership").getAsInt() == 4);
        assertEquals(1, user("1").get("sex").getAsInt());
    }

    /** 我的 > profile > role: the business partner picks 专业工匠 and gets the craftsman form. */
    private void openCraftsmanForm() {
        login("13800000000");
        click("我的");
        click(R.id.relativeLayout_personinfo);
        click(R.id.relativeLayout_userrolename);
        waitForText("家装管家");
        click(R.id.bus_worker_text);
        click(R.id.make_sure_text);
        // The craftsman form and the city operator form both open in ApplyActivity, so the title
        // check that follows is what shows which form this is.
        waitFor("craftsman form", () -> current instanceof ApplyActivity);
        waitForText("申请专业工匠合伙人");
        click(R.id.wa);
    }

    /** Home > 城市业务 > the page's 申请 link (#apply): the native city operator form. */
    private void openCityForm() {
        login("13800000013");
        click("首页");
        click("城市业务");
        waitForText("申请城市运营商合伙人");
        // The city business screen is a WebView. The test loads the #apply address itself and then
        // calls the registered client's onPageFinished by hand, because Robolectric's WebView does
        // not run the page or fire that callback on its own. This lets the app's own page-finished
        // handling open the native form.
        WebView w = web(current.findViewById(android.R.id.content));
        String url = "http://partner-site.example/temp/app2/j/5.html#apply";
        w.loadUrl(url);
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
        settle(600);
        waitFor("city form", () -> current instanceof ApplyActivity);
        waitForText("申请城市运营商合伙人");
    }

    @Test
    public void newUserAppliesAsCityOperatorNatively() {
        openCityForm();
        type(R.id.company, "城运有限公司");
        click(R.id.city);
        waitForText("确定");
        click("确定");
        type(R.id.address, "文三路1号");
        type(R.id.person, "钱法人");
        type(R.id.contact_person, "钱联系");
        type(R.id.tel, "057188880000");
        type(R.id.area, "300");
        click(R.id.time);
        click("OK");
        click(R.id.submit);
        // This user has no userPartner before the submit, so the wait checks for an object that is
        // present and not JSON null. After the submit, partnership 5 marks a city operator
        // application, and audit 0 shows it is still unaudited.
        waitFor("stored", () -> user("13").get("userPartner") != null && !user("13").get("userPartner").isJsonNull());
        JsonObject up = user("13").getAsJsonObject("userPartner");
        assertEquals(5, up.get("partnership").getAsInt());
        assertEquals(0, up.get("audit").getAsInt());
        assertTrue(up.toString().contains("城运有限公司"));
        // Confirming with make_sure is a separate step after the application is saved, and it is
        // what sets isDesign and isOperation to 1.
        click(R.id.make_sure);
        waitFor("flags stored", () -> "1".equals(user("13").getAsJsonObject("userPartner").get("isDesign").getAsString()));
        assertEquals("1", user("13").getAsJsonObject("userPartner").get("isOperation").getAsString());
    }

    @Test
    public void cityOperatorFormWithoutCompanySendsNothing() {
        openCityForm();
        // Form validation stops at the empty company name before anything is sent, so the user
        // still has no userPartner afterwards.
        click(R.id.submit);
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        assertTrue(user("13").get("userPartner") == null || user("13").get("userPartner").isJsonNull());
    }

    @Test
    public void newOrderMessageOpensGrabList() {
        login("13800000003");
        click("消息中心");
        waitForText("系统通知");
        View v = find(root(), "系统通知");
        while (!(v instanceof RecyclerView)) v = (View) v.getParent();
        RecyclerView list = (RecyclerView) v;
        // Scrolling to the last position makes the later rows get bound, so the 新订单提醒 row can be
        // found and clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitForText("新订单提醒");
        click("新订单提醒");
        // Opening the message is expected to mark it read on the server, and the wait checks
        // IS_READ on the first stored message.
        waitFor("read", () -> server.state().getAsJsonObject("collections").getAsJsonArray("messages").get(0).getAsJsonObject().get("IS_READ").getAsInt() == 1);
        click("查看详情");
        waitFor("grab screen", () -> current instanceof IndexGrabASingleActivity);
        waitForText("望京新城");
        assertTrue(texts().contains("观澜国际"));
        // The grab list is filled from the grapping.koala request, and the two estate names on
        // screen come from its answer.
        assertTrue(server.requests().contains("/api2/ptr/grap/grapping.koala"));
    }
}
