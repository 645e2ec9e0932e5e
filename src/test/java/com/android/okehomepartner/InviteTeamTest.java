/*
 * Drives the app's invite, activity, group chat and team screens end to end under Robolectric,
 * against the local test server that AppTestBase provides. Each test logs in with a seeded phone
 * number and moves through the app by shown text or view id. It waits for screens with waitForText
 * or waitFor, then checks the screen, toasts, the clipboard and the server's stored collections.
 * The coll and where helpers read the server's state, so assertions see what the app's requests
 * wrote. Every test that shares expects the share-failed toast.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.android.okehomepartner.ui.activity.ConversationActivity;
import com.android.okehomepartner.ui.activity.GroupNumberActivity;
import com.android.okehomepartner.ui.fragment.mine.child.MyZxingFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Invite customers and partners, current activities, group chat and my team. */
public class InviteTeamTest extends AppTestBase {

    /**
     * Returns the named array under collections in the server's state; Gson gives null for a
     * missing name, so iterating the result would then throw NullPointerException.
     */
    private JsonArray coll(String name) {
        return server.state().getAsJsonObject("collections").getAsJsonArray(name);
    }

    /**
     * Scans linearly and keeps each object whose key, read as a string, equals value. Objects
     * lacking the key are skipped, and matches keep collection order, so get(0) in callers is the
     * earliest stored match.
     */
    private List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : coll(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** Taps the shown view with this id (hidden fragments below keep theirs). */
    private void tap(int id) {
        View v = visible(root(), id);
        // The failure message lists the screen's texts, showing where navigation ended.
        assertNotNull("no shown view " + id + "; screen: " + texts(), v);
        v.performClick();
        settle(600);
    }

    /** Picks a row of the share board. */
    private void pick(int row) {
        // Casts the most recently shown dialog to AlertDialog, so this throws ClassCastException
        // if another kind of dialog was shown last; row is the item index in its list.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(row);
        settle(300);
    }

    private void clickItem(RecyclerView list, int pos) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so pos must
        // be on screen or this throws NullPointerException.
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        settle(600);
    }

    @Test
    public void invitesClientsWithArticleShortLinkAndPartnersWithShare() {
        login("13800000000");
        click("首页");
        // The client invite image opens the article guide; group 0 is expanded so its children
        // exist as views.
        tap(R.id.clieng_img);
        waitForText("装修攻略");
        ExpandableListView groups = first(root(), ExpandableListView.class);
        groups.expandGroup(0);
        settle(300);
        waitForText("如何选择装修公司");
        // Walks up from the text view to the list's direct child row, since getPositionForView
        // needs a child of the list itself, then clicks it the way a user tap would.
        View child = find(root(), "装修前必看的十件事");
        while (child.getParent() != groups) child = (View) child.getParent();
        int pos = groups.getPositionForView(child);
        groups.performItemClick(child, pos, groups.getItemIdAtPosition(pos));
        settle(800);
        waitForText("装修前必看的十件事");
        tap(R.id.shareapp_topbarRinght);
        tap(R.id.cop_img);
        waitForText("内容已经粘贴完毕");
        // The app asks the server to shorten the article's long URL, which carries the inviter's
        // ids with each & sent as %26; the id of that stored short link must appear in the copied
        // text.
        String link = where("shortUrls", "longUrl", "http://h5.partner.example/h5/article/1.htm?userid=1%26invite=1%26type=1%26rtype=1").get(0).get("id").getAsString();
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The short link is served from the test server's own host and port, so the expected text
        // is built from server.port().
        assertEquals("我在用OKE家,http://127.0.0.1:" + server.port() + "/s/" + link + "快来看看吧", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Dismisses the copy dialog; the two back presses return to the home page before the
        // partner entry is opened.
        click("确定");
        current.onBackPressed();
        settle(300);
        current.onBackPressed();
        settle(300);
        tap(R.id.partner_img);
        waitForText("成为事业合伙人");
        click("设计合伙人");
        waitForText("设计师入驻指南");
        click("设计师入驻指南");
        waitForText("设计师入驻指南");
        tap(R.id.shareapp_topbarRinght);
        tap(R.id.wechat_img);
        settle(300);
        // Sharing to the chat app fails, and the app reports this by toast.
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsInviteIsStoredAndListedInInviteRecords() {
        login("13800000000");
        click("我的");
        tap(R.id.relativeLayout_recommend_poilte);
        WebView page = first(root(), WebView.class);
        assertEquals("http://www.invite-portal.example/temp/app2/invitation.html", shadowOf(page).getLastLoadedUrl());
        // Calls the page's finished callback with a URL whose fragment is add followed by a phone
        // number, which triggers the SMS invite; the page itself is never rendered.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.invite-portal.example/temp/app2/invitation.html#add13912345678");
        settle(800);
        assertEquals("成功发送短信邀请码", ShadowToast.getTextOfLatestToast());
        // The stored invite links the phone to userId 1, the same id the article link carries for
        // this login.
        assertEquals("1", where("recommends", "phone", "13912345678").get(0).get("userId").getAsString());

        // Inviting the same phone again is refused, not stored twice.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.invite-portal.example/temp/app2/invitation.html#add13912345678");
        settle(800);
        assertEquals("该手机号已被邀请或已注册", ShadowToast.getTextOfLatestToast());
        // A five-digit number is rejected and nothing is added, so the collection size must stay
        // the same.
        int before = coll("recommends").size();
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.invite-portal.example/temp/app2/invitation.html#add12345");
        settle(800);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, coll("recommends").size());

        tap(R.id.topbar_textview_righttitle);
        waitForText("我的邀请记录");
        waitForText("手机号 13912345678");
        RecyclerView records = first(root(), RecyclerView.class);
        // Four records in all, counted on the adapter data because rows off screen have no views.
        assertEquals(4, ((xyz.zpayh.adapter.BaseAdapter<?>) records.getAdapter()).getData().size());
        assertTrue(texts().contains("手机号 13900000001"));
        // invited, never registered: not listed as registered, as 13800000013 (a user) is
        assertEquals("状态：已邀请,未注册", stateOf(records, "13912345678"));
        assertEquals("状态：已注册", stateOf(records, "13800000013"));
    }

    /** The state line of the invite record row of this phone. */
    private String stateOf(RecyclerView records, String phone) {
        // Scans only the rows attached as children, so a phone scrolled off screen gives null;
        // contentEquals compares with the CharSequence without converting it first.
        for (int i = 0; i < records.getChildCount(); i++) {
            View row = records.getChildAt(i);
            android.widget.TextView p = row.findViewById(R.id.recommend_phone);
            if (p != null && ("手机号 " + phone).contentEquals(p.getText())) {
                return ((android.widget.TextView) row.findViewById(R.id.recommendstate)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void qrPosterShowsForClientRecommendAndShareNeedsWechat() {
        // the steward: the stand-in gives every user a recommend code of his own
        login("13800000002");
        click("我的");
        tap(R.id.relativeLayout_minezxing);
        waitForText("客户二维码");
        assertTrue(current instanceof MyZxingFragment);
        // the poster with its QR code is drawn into a bitmap
        waitFor("poster", () -> ((ImageView) current.findViewById(R.id.iv_two_code)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // The right title opens the share board, and its first row is chosen.
        tap(R.id.topbar_textview_righttitle);
        pick(0);
        settle(300);
        // startsWith allows text after the failure message; String.valueOf stops a missing toast
        // from throwing, and the message adds the screen texts.
        assertTrue(ShadowToast.getTextOfLatestToast() + texts(), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败啦"));
    }

    @Test
    public void browsesCurrentActivities() {
        login("13800000000");
        click("首页");
        click("事业合伙人活动");
        waitForText("当前活动列表");
        RecyclerView list = first(root(), RecyclerView.class);
        // Waits until at least three rows have loaded, then checks the exact count on the adapter
        // data.
        waitFor("activities", () -> list.getAdapter().getItemCount() >= 3);
        assertEquals(3, ((xyz.zpayh.adapter.BaseAdapter<?>) list.getAdapter()).getData().size());
        // Confirms the list came from the server's activity endpoint.
        assertTrue(server.requests().contains("/api2/Market/activity.koala"));
        clickItem(list, 1);
        waitForText("老带新有礼");
        current.onBackPressed();
        settle(300);
        current.onBackPressed();
        settle(300);

        // This entry opens a web page directly rather than a list.
        click("事业合伙人当前活动");
        waitForText("夏季装修节");
        WebView page = first(root(), WebView.class);
        assertEquals("http://h5.partner.example/temp/app2/d/1/1.html", shadowOf(page).getLastLoadedUrl());
        click("分享");
        // Chooses the second share row this time.
        pick(1);
        settle(300);
        assertTrue(ShadowToast.getTextOfLatestToast() + texts(), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败啦"));
    }

    @Test
    public void opensProjectGroupChatAndItsMembers() {
        login("13800000002");
        waitForText("首页");
        click("首页");
        click("家装管家群聊");
        waitForText("阳光花园项目群");
        assertTrue(texts().contains("望京新城项目群"));
        // Switching to the internal tab must replace the project groups, not add to them.
        click("内部");
        waitForText("合伙人交流群");
        assertTrue(!texts().contains("阳光花园项目群"));
        click("项目");
        waitForText("阳光花园项目群");
        click("阳光花园项目群");
        waitFor("chat", () -> current instanceof ConversationActivity);
        waitForText("项目阳光花园项目群");
        // The group icon in the chat opens the member list.
        tap(R.id.lv_group);
        waitFor("members", () -> current instanceof GroupNumberActivity);
        waitForText("项目成员");
        waitForText("李娜");
        assertTrue(texts().containsAll(java.util.Arrays.asList("王强", "设计合伙人", "家装管家")));
        // Four members in all, counted on the adapter so rows off screen count too.
        assertEquals(4, first(root(), RecyclerView.class).getAdapter().getItemCount());
    }

    // retry on the group chat's net-error view, once back online, shows the loaded groups
    @Test
    public void groupChatRetryAfterNetworkReturnsShowsGroups() {
        login("13800000002");
        click("首页");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored; setting null makes the app see no
        // connection.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click("家装管家群聊");
        assertNotNull("net-error view; screen: " + texts(), visible(root(), R.id.neterror_relative));
        // The network is restored before the retry tap, so the reload can reach the server.
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(R.id.btn_loadingrefresh);
        waitForText("阳光花园项目群");
        assertTrue(texts().contains("望京新城项目群"));
    }

    @Test
    public void myTeamShowsGroupsWithMembersAndReferrals() {
        login("13800000000");
        click("首页");
        click("事业合伙人团队");
        waitForText("我的团队");
        waitForText("合伙人交流群");
        click("合伙人交流群");
        waitFor("team chat", () -> current instanceof ConversationActivity);
        waitForText("合伙人交流群");
        tap(R.id.lv_group);
        waitFor("members", () -> current instanceof GroupNumberActivity);
        waitForText("张伟");
        assertTrue(texts().containsAll(java.util.Arrays.asList("事业合伙人", "李娜", "设计合伙人", "王强")));
        // Five members, counted on the adapter.
        assertEquals(5, first(root(), RecyclerView.class).getAdapter().getItemCount());
        // The two finish calls close the member list and then the chat, returning to the team
        // screen.
        current.finish();
        settle(300);
        current.finish();
        settle(300);
        click("直接推荐");
        waitForText("手机号 13900000001");
        assertTrue(texts().contains("手机号 13800000013"));
        // The referral list must come from the recommend page endpoint.
        assertTrue(server.requests().contains("/api2/Recommend/page.koala"));
    }
}
