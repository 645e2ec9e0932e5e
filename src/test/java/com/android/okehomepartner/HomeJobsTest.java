/*
 * Exercises the home tab. It covers grabbing orders, losing an order that another user took
 * meanwhile, the deposit gate, banner pages and the share board, leaving right after a
 * pull-to-refresh, the about page, sub-account invite links, and a city-operator application sent
 * through a web form's address. coll and byId read the server's JSON collections. callAs and post
 * send form requests straight to the local server with a login token, acting as a second user
 * alongside the app. grabButton, findWeb and pickShare find the views that the tests drive.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.android.okehomepartner.ui.activity.IndexGrabASingleActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Home tab jobs: grab orders, partner applications, web pages. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Returns every object of the named collection, in the server's order.
     */
    private List<JsonObject> coll(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject byId(String coll, String id) {
        // Returns null when no object in the collection has the id.
        for (JsonObject o : coll(coll)) if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    /** Another user's call to the stand-in, logged in by SMS code as the app does. */
    private JsonObject callAs(String phone, String path, String form) throws Exception {
        // Logs in the way the app does: it asks for a code, reads the issued code back from the
        // server, and takes the token out of the login answer's data.
        post("/api2/VerifyCode/code.koala", "mobile=" + phone, null);
        JsonObject u = post("/api2/Login/login.koala", "loginonAPI=" + phone + "&code=" + server.lastCode(phone), null);
        return post(path, form, u.getAsJsonObject("data").get("token").getAsString());
    }

    private JsonObject post(String path, String form, String token) throws Exception {
        // The request goes to the local server on its loopback port. The path is added as given.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The token header is sent only when one is given, so the code and login calls go without
        // it.
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream on an error status. The \A delimiter makes
        // Scanner return the whole body as one token, which is then parsed as a JSON object.
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(sc.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The grab screen's own button (each order card holds a view with the same id). */
    private View grabButton() {
        // The parent of the pager is searched, and only its direct children. So buttons with the
        // same id inside the order cards, which live within the pager, are never matched. The scan
        // runs backwards, so the last matching child wins.
        ViewGroup g = (ViewGroup) current.findViewById(R.id.vp_content).getParent();
        for (int i = g.getChildCount() - 1; i >= 0; i--) if (g.getChildAt(i).getId() == R.id.limit_asingle_im) return g.getChildAt(i);
        throw new AssertionError("no grab button");
    }

    private void openGrab(String phone) {
        login(phone);
        click("首页");
        click(R.id.rob);
    }

    @Test
    public void designerGrabsAnOrderAndCustomerIsNotified() {
        openGrab("13800000001");
        waitFor("grab screen", () -> current instanceof IndexGrabASingleActivity);
        waitForText("阳光花园");
        assertTrue(texts().contains("金色家园"));
        // Grabbing takes the order on the current card, order 101. It is then gone from the list
        // while the other order stays, and the server records user 2 as the one who grabbed it.
        grabButton().performClick();
        waitForText("抢单成功");
        waitFor("list refreshed", () -> !texts().contains("阳光花园"));
        click("好的");
        assertTrue(texts().contains("金色家园"));
        assertEquals("2", byId("grabOrders", "101").get("grabbedBy").getAsString());
        waitFor("push", () -> server.requests().contains("/api2/push/to.koala"));
        settle(500);
        boolean notified = false;
        // Scans all messages with |= for one sent to user 900 that has the new-order text and a
        // ticker starting with the order's address.
        for (JsonObject m : coll("messages")) notified |= m.get("userId").getAsString().equals("900") && "新订单".equals(m.get("TEXT").getAsString())
                && m.get("TICKER").getAsString().startsWith("新订单!地址：阳光花园");
        assertTrue("customer of order 101 notified", notified);
    }

    @Test
    public void orderTakenMeanwhileShowsServerMessage() throws Exception {
        openGrab("13800000001");
        waitForText("阳光花园");
        // A second user grabs order 101 first through the API, and the success code is checked.
        // The app's grab then fails, shows the server's message and leaves user 6 as the one who
        // grabbed it.
        assertEquals("N000000", callAs("13800000005", "/api2/ptr/grap/grap.koala", "busiId=101&grapType=0").get("code").getAsString());
        grabButton().performClick();
        settle(1000);
        assertEquals("该订单已被抢", ShadowToast.getTextOfLatestToast());
        assertEquals("6", byId("grabOrders", "101").get("grabbedBy").getAsString());
        assertFalse(texts().contains("抢单成功"));
    }

    @Test
    public void foremanSwitchesToDesignOrders() {
        openGrab("13800000003");
        waitForText("望京新城");
        // The foreman's grab screen opens on his project orders. Switching tabs must show the
        // design orders as well.
        click("设计项目");
        waitForText("阳光花园");
    }

    @Test
    public void depositDueOpensDepositInsteadOfGrab() {
        // For this user, a deposit is still due, so the home entry leads to the deposit screen and
        // never sends a grab request.
        openGrab("13800000011");
        settle(1000);
        waitForText("我的保证金");
        assertFalse(current instanceof IndexGrabASingleActivity);
        assertFalse(server.requests().contains("/api2/ptr/grap/grap.koala"));
    }

    private android.webkit.WebView web(int id) {
        return (android.webkit.WebView) root().findViewById(id);
    }

    /** Picks an entry of the share board. */
    private void pickShare(String platform) {
        // Takes the latest dialog as an AlertDialog and compares each entry by its String.valueOf.
        // Every matching entry is clicked, with a null view, as a tap on that entry would be.
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView lv = d.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (platform.equals(String.valueOf(lv.getAdapter().getItem(i)))) lv.performItemClick(null, i, i);
        }
        settle(500);
    }

    @Test
    public void bannerPageSharesAndOpensChat() {
        login("13800000001");
        click("首页");
        // The banner pager is the first child of the banner layout.
        ViewGroup pager = (ViewGroup) ((ViewGroup) root().findViewById(R.id.bannerLayout)).getChildAt(0);
        waitFor("banners", () -> pager.getChildCount() > 0);
        // the seeded picture comes from the stand-in, whatever host the banner's address names
        waitFor("banner picture", () -> ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertTrue(server.requests().contains("/files/banner-1.png"));
        pager.getChildAt(0).performClick();
        waitForText("合伙人招募");
        settle(600);
        android.webkit.WebView w = web(R.id.indexdetail_webview);
        assertEquals("http://h5.partner.example/temp/app2/j/1.html", org.robolectric.Shadows.shadowOf(w).getLastLoadedUrl());
        click(R.id.shareapp_topbarRinght);
        waitForText("分享到");
        pickShare("微信");
        // Sharing fails under the test, so the failure toast is what gets checked.
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
        // Finishing the banner page with a detail fragment in its address makes the app start a
        // chat activity. The started intent's data is checked.
        org.robolectric.Shadows.shadowOf(w).getWebViewClient().onPageFinished(w, "http://h5.partner.example/temp/app2/j/1.html#detail");
        android.content.Intent chat = org.robolectric.Shadows.shadowOf(current).getNextStartedActivity();
        assertEquals("mq://chat", String.valueOf(chat.getData()));
    }

    // banners sharing a title keep their own page (title, link and picture lists stay in step)
    @Test
    public void bannerSharingATitleOpensItsOwnPage() throws Exception {
        // The server is restarted with a third banner that has the same title as an existing one,
        // but its own id, link and picture.
        restartServer(j -> {
            JsonObject b = new JsonObject();
            b.addProperty("id", 4);
            b.addProperty("mark", "1");
            b.addProperty("title", "合伙人招募");
            b.addProperty("url", "http://h5.partner.example/temp/app2/j/4.html");
            com.google.gson.JsonArray img = new com.google.gson.JsonArray();
            img.add("http://files.partner.example/files/banner-3.png");
            b.add("imgPath", img);
            j.getAsJsonObject("collections").getAsJsonArray("banners").add(b);
        });
        launchMain();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((ViewGroup) root().findViewById(R.id.bannerLayout)).getChildAt(0);
        // Waits until the adapter holds all three banners, the two seeded ones and the one added
        // above.
        waitFor("banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Jumps to index 2 without animation. The pager's last child is then taken as that page.
        pager.setCurrentItem(2, false);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        waitForText("合伙人招募");
        settle(600);
        // The page loaded must be the new banner's own link, not that of the first banner with the
        // same title.
        assertEquals("http://h5.partner.example/temp/app2/j/4.html",
                org.robolectric.Shadows.shadowOf(web(R.id.indexdetail_webview)).getLastLoadedUrl());
    }

    // leaving home within 3 s of a pull-to-refresh does not crash
    @Test
    public void leavingHomeRightAfterPullToRefresh() throws Exception {
        launchMain();
        View layout = root().findViewById(R.id.refresh_layout);
        // Reads the refresh listener through reflection and calls onRefresh, as a pull gesture
        // would. getDeclaredField looks only at the exact class, so the layout has to be a
        // SwipeRefreshLayout itself and not a subclass.
        java.lang.reflect.Field f = layout.getClass().getDeclaredField("mListener");
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        // The screen is finished right away, and the settle runs past the 3 s window so that any
        // delayed work fires after the screen is gone. The test passes if nothing throws.
        current.finish();
        settle(3500);
    }

    @Test
    public void aboutPlatformPageShares() {
        launchMain();
        click("关于平台");
        waitForText("示例平台简介");
        assertEquals("http://company.example/temp/app2/a/index.html",
                org.robolectric.Shadows.shadowOf(web(R.id.tbsContent)).getLastLoadedUrl());
        click(R.id.shareapp_topbarRinght);
        // The share board is used here with a different platform entry, which fails in the same
        // way.
        pickShare("微信朋友圈");
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
        // The banner list must have been requested by the home page.
        assertTrue(server.requests().contains("/api2/banner/list.koala"));
    }

    /** A sub-account logs in as any user; the home page then hands over to the sub-account home. */
    private void loginSubAccount() {
        // The sub-account signs in through the form on the mine tab: phone, code sent by the
        // server, and the checkbox set before submitting.
        String phone = "13800000010";
        launchMain();
        click("我的");
        click(R.id.mine_feed);
        type(R.id.phone, phone);
        click(R.id.send);
        // The code has to be issued before it can be read back and typed in.
        waitFor("code", () -> server.lastCode(phone) != null);
        type(R.id.code, server.lastCode(phone));
        ((android.widget.CheckBox) root().findViewById(R.id.checkbox_im)).setChecked(true);
        settle(600);
        click(R.id.submit);
        // A successful login hands over to the sub-account home activity.
        waitFor("sub-account home", () -> current instanceof com.android.okehomepartner.ui.activity.SubaccountShowUiFragment);
        settle(1000);
    }

    @Test
    public void subAccountCopiesPartnerInviteWithShortLink() {
        loginSubAccount();
        View panel = current.findViewById(R.id.invite_wrapper);
        // The copy button of the partner invite opens a web page, whose copy request is then
        // simulated below.
        panel.findViewById(R.id.partner_copy).performClick();
        waitFor("web page", () -> current instanceof com.android.okehomepartner.ui.activity.WebViewActivity);
        waitForText("邀请事业合伙人");
        android.webkit.WebView w = web(R.id.simple_webview);
        String page = "http://www.site.example/h5/copy/p.html?flag=true";
        // The address handed to the web client starts with a copy marker and holds encoded text
        // segments around the invite page's address, separated by "text" markers.
        org.robolectric.Shadows.shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "copytext%E5%8A%A0%E5%85%A5%E6%88%91%E4%BB%AC%20text" + page + "text%20%E7%AD%89%E4%BD%A0");
        waitForText("内容已经粘贴完毕");
        // The stored long link is the invite page with a userid query in place of the one the page
        // sent.
        String longUrl = "http://www.site.example/h5/copy/p.html?userid=10";
        boolean stored = false;
        for (JsonObject o : coll("shortUrls")) stored |= longUrl.equals(o.get("longUrl").getAsString());
        assertTrue("short link stored", stored);
        android.content.ClipboardManager cm = (android.content.ClipboardManager) app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String clip = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The clipboard holds the leading text, a short link on the local server with an /s/ path,
        // and the trailing text.
        assertTrue(clip, clip.startsWith("加入我们 http://127.0.0.1:") && clip.contains("/s/") && clip.endsWith(" 等你"));
    }

    @Test
    public void brokenInviteLinkShowsError() {
        loginSubAccount();
        current.findViewById(R.id.invite_wrapper).findViewById(R.id.partner_weChat_friend).performClick();
        waitFor("web page", () -> current instanceof com.android.okehomepartner.ui.activity.WebViewActivity);
        android.webkit.WebView w = web(R.id.simple_webview);
        // An address with three # parts is rejected with the data error text.
        org.robolectric.Shadows.shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "a#b#c");
        waitForText("数据有误，请重新获取");
        // A well-formed invitation address gets as far as sharing, which fails with the share
        // toast.
        org.robolectric.Shadows.shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "邀请#http://www.site.example/h5/invitation/indexInv.html?isNum=9");
        settle(500);
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    /** The applicant's web form ends its address with #submitApply and the fields. */
    private void submitCityForm(String fields) {
        // The shown WebView is looked up under the activity's content, because the form page's
        // view id is not used here.
        ViewGroup content = (ViewGroup) current.findViewById(android.R.id.content);
        android.webkit.WebView w = findWeb(content);
        String url = "http://partner-site.example/temp/app2/j/5.html#submitApply" + fields;
        // In Robolectric, loadUrl does not call the WebViewClient, so onPageFinished is called by
        // hand with the same address.
        w.loadUrl(url);
        org.robolectric.Shadows.shadowOf(w).getWebViewClient().onPageFinished(w, url);
        settle(1000);
    }

    private android.webkit.WebView findWeb(View v) {
        // The search is depth first and returns the first WebView that isShown, meaning it and all
        // its ancestors are visible.
        if (v instanceof android.webkit.WebView && v.isShown()) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void newUserAppliesAsCityOperatorThenIsUnderReview() {
        login("13800000013");
        click("首页");
        click("城市业务");
        waitForText("申请城市运营商合伙人");
        submitCityForm("name=钱多多&province=330000&city=330100");
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        JsonObject up = null;
        // Users live in the top-level users array, not under collections. User 13's partner record
        // is taken from there.
        for (JsonElement e : server.state().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals("13")) up = e.getAsJsonObject().getAsJsonObject("userPartner");
        }
        // The application records partnership 5, audit 0 and the city code that the form sent.
        assertEquals(5, up.get("partnership").getAsInt());
        assertEquals(0, up.get("audit").getAsInt());
        assertEquals("330100", up.get("city").getAsString());
        settle(1000);
        // After the refresh, the screen shows the search_apply view.
        assertEquals(View.VISIBLE, current.findViewById(R.id.search_apply).getVisibility());
    }
}
