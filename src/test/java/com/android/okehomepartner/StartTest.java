/*
 * Covers the app's start and navigation: the consent screen and its links, the update prompt, SMS
 * login and logout, the home and message tabs, and the back key from pages opened from a tab. Most
 * tests launch or log in through AppTestBase and then check the current activity, the texts on
 * screen and the server's request log or stored state. The spans, swipeLeft, backKey and unread
 * helpers support the consent, message and back-key tests. The update test reseeds the server's
 * version record with version() before each launch.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.ui.activity.IndexDetailActivity;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.activity.SplashActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ProjectGoingForemanDetailActivity;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: launch and consent, update check, login and logout, the home and message tabs, the back key. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunAsksConsentThenMainAndNextRunGoesStraightThere() {
        // Agreeing leads to MainActivity, and a second launch skips the consent screen because the
        // consent is remembered.
        launch();
        assertTrue(texts().contains("用户协议和隐私政策"));
        click("同意并继续");
        assertEquals(MainActivity.class, current.getClass());
        assertTrue(texts().containsAll(java.util.Arrays.asList("首页", "消息中心", "我的")));
        launch();
        assertEquals(MainActivity.class, current.getClass());
    }

    @Test
    public void turnedMainSwitchesItsRestoredTabs() {
        // Even after the activity is recreated, the restored tabs must still switch: the Mine tab
        // shows mine_feed, and the home tab hides it again.
        launchMain();
        recreate();
        click("我的");
        assertTrue(texts().toString(), visible(root(), R.id.mine_feed) != null);
        click("首页");
        assertEquals(null, visible(root(), R.id.mine_feed));
    }

    @Test
    public void consentLinksOpenTheTermsAndRefusingQuits() {
        launch();
        // The consent text carries exactly two links. The first one opens IndexDetailActivity with
        // the privacy policy.
        ClickableSpan[] links = spans(root());
        assertEquals(2, links.length);
        links[0].onClick(root());
        settle(300);
        assertEquals(IndexDetailActivity.class, current.getClass());
        assertTrue(texts().contains("隐私政策"));
        current.finish();
        settle(300);
        assertEquals(SplashActivity.class, current.getClass());
        // Refusing finishes the splash screen without saving consent, so the next launch asks
        // again.
        click("暂不使用");
        assertTrue(current.isFinishing());
        launch();
        assertTrue(texts().contains("同意并继续"));
    }

    /**
     * A depth-first walk that returns the clickable spans of the first TextView that has any. It
     * returns an empty array when no view has any.
     */
    private static ClickableSpan[] spans(View v) {
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned t = (Spanned) ((TextView) v).getText();
            ClickableSpan[] s = t.getSpans(0, t.length(), ClickableSpan.class);
            if (s.length > 0) return s;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ClickableSpan[] s = spans(g.getChildAt(i));
                if (s.length > 0) return s;
            }
        }
        return new ClickableSpan[0];
    }

    @Test
    public void updateCheckOffersNewerVersionsAndForcesStateOne() throws Exception {
        // The seeded version prompts nothing. Version 81 with state 0 can be put off. Version 82
        // with state 1 refuses "later" with a toast, keeps the dialog open, and on "update now"
        // queues one DownloadManager request.
        launchMain();
        assertFalse(texts().contains("发现新版本"));
        restartServer(seed -> version(seed, 81, 0));
        launch();
        waitForText("发现新版本");
        click("以后再说");
        assertFalse(texts().contains("发现新版本"));
        restartServer(seed -> version(seed, 82, 1));
        launch();
        waitForText("发现新版本");
        click("以后再说");
        assertEquals("必须升级才能使用", ShadowToast.getTextOfLatestToast());
        assertTrue(texts().contains("发现新版本"));
        click("立即更新");
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    /**
     * Changes the seed's version record before the server restarts.
     */
    private static void version(JsonObject seed, int v, int state) {
        seed.getAsJsonObject("version").addProperty("version", v);
        seed.getAsJsonObject("version").addProperty("state", state);
    }

    @Test
    public void logsInWithSmsCodeAndLogsOut() {
        // A successful login stores a non-empty token. Logout calls the logout endpoint and resets
        // the token to "".
        login("13800000001");
        assertEquals(MainActivity.class, current.getClass());
        assertFalse(new SharedPreferanceUtils(app()).getToken().isEmpty());
        click("我的");
        assertTrue(texts().toString(), texts().contains("李娜(女)"));
        click(R.id.setting);
        click(R.id.relativeLayout_loginout);
        click("确定");
        waitFor("logout", () -> current instanceof LoginActivity);
        assertTrue(server.requests().contains("/api2/Login/logout.koala"));
        assertEquals("", new SharedPreferanceUtils(app()).getToken());
    }

    @Test
    public void loginRefusesEmptyPhoneWrongCodeAndUntickedAgreement() {
        // Opening feedback while logged out leads to LoginActivity. The checks come in order: the
        // empty phone first, then the unticked agreement even though a code was typed.
        launchMain();
        click("我的");
        click(R.id.mine_feed);
        assertEquals(LoginActivity.class, current.getClass());
        click(R.id.submit);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.phone, "13800000001");
        click(R.id.send);
        waitFor("code", () -> server.lastCode("13800000001") != null);
        // Picks a code that is sure to differ from the one issued.
        String wrong = server.lastCode("13800000001").equals("1234") ? "4321" : "1234";
        type(R.id.code, wrong);
        settle(600);
        click(R.id.submit);
        assertEquals("请勾选Acme家用户协议", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) root().findViewById(R.id.checkbox_im)).setChecked(true);
        settle(600);
        // With the agreement ticked, the wrong code keeps the app on the login screen, and the
        // user detail is never fetched.
        click(R.id.submit);
        settle(1000);
        assertEquals(LoginActivity.class, current.getClass());
        assertFalse(server.requests().contains("/api2/User/detail.koala"));
    }

    @Test
    public void homeShowsTheTilesOfTheRoleAndTheUnreadCount() {
        // User 2's role shows the designer tiles, and the badge shows one unread message.
        login("13800000001");
        click("首页");
        waitForText("设计师工作图片");
        assertTrue(texts().contains("1"));
        assertTrue(server.requests().contains("/api2/banner/list.koala"));
    }

    @Test
    public void messagesListReadAllDeleteAndOpenTheirTarget() {
        // User 4 starts with three unread messages. Opening one leaves 2, the swipe-delete removes
        // a row, and "mark all read" brings the count to 0.
        login("13800000003");
        click("消息中心");
        waitForText("项目开工提醒");
        assertTrue(texts().containsAll(java.util.Arrays.asList("物料通知", "系统通知")));
        assertTrue(texts().contains("3"));
        click("系统通知");
        waitForText("查看详情");
        waitFor("read", () -> unread() == 2);
        // Closes any dialog still showing before the list is worked with again.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        View row = find(root(), "物料通知");
        swipeLeft(row);
        click("删除");
        waitFor("deleted", () -> server.requests().contains("/api2/push/delMsg.koala"));
        assertFalse(texts().contains("物料通知"));
        click("标记已读");
        waitFor("all read", () -> unread() == 0);
        click("项目开工提醒");
        click("查看详情");
        assertEquals(ProjectGoingForemanDetailActivity.class, current.getClass());
    }

    @Test
    public void backKeyFromEachTabsPageShowsTheTabWithItsBottomBar() {
        login("13800000003");
        View bar = current.findViewById(R.id.bottomBar);
        click("首页");
        click(R.id.about_platform);
        backKey(bar, "首页");
        click("消息中心");
        waitForText("项目开工提醒");
        ((android.support.v7.widget.RecyclerView) root().findViewById(R.id.recy)).scrollToPosition(4);
        settle(300);
        click("项目派单");
        click("查看详情");
        waitForText("待工长签署协议书");
        backKey(bar, "项目开工提醒");
        click("我的");
        click(R.id.mine_star);
        // From the star page, back returns to the Mine tab, which shows user 4's name.
        backKey(bar, "刘洋");
    }

    /** The page hid the bar; the back key shows the tab's own page (showing text) with the bar again. */
    private void backKey(View bar, String text) {
        // The page opened from the tab must have hidden the bottom bar before back is pressed.
        assertEquals(View.GONE, bar.getVisibility());
        current.onBackPressed();
        settle(600);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(MainActivity.class, current.getClass());
        waitForText(text);
    }

    /**
     * Counts user 4's messages whose IS_READ is 0. The user id is fixed.
     */
    private int unread() {
        int n = 0;
        for (com.google.gson.JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsInt() == 4 && m.get("IS_READ").getAsInt() == 0) n++;
        }
        return n;
    }

    /**
     * Walks up from the row until it reaches a RecyclerView. A row outside one would reach a
     * parent that is not a View, and the cast would throw.
     */
    private void swipeLeft(View row) {
        View list = (View) row.getParent();
        while (!(list instanceof android.support.v7.widget.RecyclerView)) list = (View) list.getParent();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] l = new int[2];
        list.getLocationInWindow(l);
        // Positions are converted into list coordinates: the swipe starts 10 px in from the row's
        // right edge and halfway down the row. It then moves 200 px left over 100 ms.
        float x = at[0] - l[0] + row.getWidth() - 10, y = at[1] - l[1] + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
        settle(200);
    }
}
