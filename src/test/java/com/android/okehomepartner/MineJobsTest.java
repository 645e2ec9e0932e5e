/*
 * Drives the Mine tab through the real screens and then checks both what is shown and what the
 * test server stored in its JSON state. Each test logs in, opens the tab with openMine, and acts
 * through the shared helpers of AppTestBase (click, type, waitForText, settle). It then reads the
 * server state through user(), which finds users by position, and own(), which finds a record by
 * owner. pickPicture hands the current activity a gallery result so that screens needing a photo
 * can go on. typePwd writes straight into the password widgets.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.okehomepartner.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Mine tab: profile, real-name check, level and team, stars, bank card, scores, feedback. */
public class MineJobsTest extends AppTestBase {

    /**
     * Every test starts here: the login must finish before the tab button can be clicked, because
     * the tab belongs to the main screen reached after login.
     */
    private void openMine(String phone) {
        login(phone);
        click("我的");
    }

    /**
     * Users are found by position, not by searching: id 3 reads index 2. This only works while the
     * seeded users array lists ids 1, 2, 3… in order. An id past the end throws instead of
     * returning null.
     */
    private JsonObject user(long id) {
        return server.state().getAsJsonArray("users").get((int) id - 1).getAsJsonObject();
    }

    /**
     * Returns the first record of the named collection whose userId equals uid, or null when none
     * matches. Every record is expected to carry a userId, because a record without one would make
     * get() return null and the call would throw.
     */
    private JsonObject own(String coll, long uid) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            if (e.getAsJsonObject().get("userId").getAsLong() == uid) return e.getAsJsonObject();
        }
        return null;
    }

    /** Picks a picture from the gallery through the app's action sheet (去图库). */
    private void pickPicture(int addButton) throws Exception {
        // The permissions are granted before the add button is pressed, so the app's runtime check
        // finds them already held.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(addButton);
        click("去图库");
        // A real 4×4 PNG is written so that the app can decode the picked file and show it as a
        // thumbnail.
        File f = File.createTempFile("pick", ".png");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        // receiveResult finds the pending request by matching this intent against the one the app
        // started. The action, type and category must therefore equal the app's gallery request,
        // or no result is delivered.
        Intent request = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The wait leaves time for the app to handle the result, including any upload it starts.
        settle(1000);
    }

    /**
     * The password widget is a container whose first child is the actual text field. Setting the
     * text there fills all six digits at once.
     */
    private void typePwd(int id, String pwd) {
        ((TextView) ((ViewGroup) root().findViewById(id)).getChildAt(0)).setText(pwd);
    }

    // ---------------------------------------------------------------- profile

    @Test
    public void profileEditsNameAndResume() {
        // Logs in as user 3, whose record has no photo.
        openMine("13800000002");
        // a user without a photo still sees a picture as avatar
        assertTrue(((android.widget.ImageView) root().findViewById(R.id.user_headerimg)).getDrawable() != null);
        click(R.id.user_headerimg);
        waitForText("个人信息");
        type(R.id.person_realname_ed, "王小强");
        type(R.id.person_information_ed, "十年管家经验");
        click("保存");
        settle(1500);
        // The wait of 1500 ms gives the save request time to reach the server, so the stored name
        // and resume can be read back.
        assertEquals("王小强", user(3).get("name").getAsString());
        assertEquals("十年管家经验", user(3).get("resume").getAsString());
        waitForText("王小强");
    }

    @Test
    public void realNameCheckStoresIdentity() {
        // Logs in as user 11, who starts unverified, and walks through the order of the checks:
        // the name first, then the ID number.
        openMine("13800000011");
        click(R.id.user_headerimg);
        waitForText("未认证");
        click(R.id.relativeLayout_username_approve);
        waitForText("实名认证");
        click(R.id.realauth_submit);
        assertEquals("请填写真实姓名", toast());
        type(R.id.edittext_realname, "吴敏");
        type(R.id.edittext_idcardnum, "1101011990");
        click(R.id.realauth_submit);
        // A 10-digit number fails locally, before any request is sent.
        assertEquals("请填写正确的身份证号", toast());
        type(R.id.edittext_idcardnum, "11010119900");
        settle(600);
        click(R.id.realauth_submit);
        // An 11-digit number passes the local check, but the server refuses it, so the toast is
        // polled rather than read at once.
        waitFor("refused", () -> "身份证号码格式不正确".equals(toast()));
        // After the refusal, nothing has been written to the user's record.
        assertTrue(!user(11).has("userAuthentic"));
        // An 18-digit number is accepted, the screen shows the verified state, and the number is
        // stored under userAuthentic.idCard.
        type(R.id.edittext_idcardnum, "110101199003077777");
        settle(600);
        click(R.id.realauth_submit);
        waitForText("已认证");
        assertEquals("110101199003077777", user(11).getAsJsonObject("userAuthentic").get("idCard").getAsString());
    }

    @Test
    public void levelAndTeamShowInvitations() {
        // User 1 sees the mid-level partner label, and the team screen lists the counts, a member
        // name and a masked phone number. Each of these must match a whole text on the screen
        // exactly.
        openMine("13800000000");
        click(R.id.level_image);
        waitForText("我的等级");
        assertTrue(texts().contains("中级合伙人"));
        click("查看团队");
        waitForText("我的团队");
        settle(800);
        assertTrue(texts().containsAll(java.util.Arrays.asList("4", "3", "1", "张伟", "139****0001")));
    }

    @Test
    public void starsShowTheServersLevel() {
        openMine("13800000001");
        click(R.id.mine_star);
        waitForText("我的星级");
        settle(800);
        // The star count comes from the server's level for user 2: 4 stars, compared with a
        // tolerance of 0.01.
        assertEquals(4f, ((RatingBar) root().findViewById(R.id.ratingbar)).getRating(), 0.01);
    }

    // ---------------------------------------------------------------- bank card

    @Test
    public void bindsBankCardWithWithdrawalPassword() {
        // User 3 binds a card. Both password boxes carry the same six digits, which are stored as
        // drawPwd next to cardNo.
        openMine("13800000002");
        click(R.id.relativeLayout_mybankcard);
        waitForText("绑定银行卡");
        type(R.id.nameofreceipt_ed, "王强");
        type(R.id.openbank_ed, "建设银行");
        type(R.id.person_bankcardnum_ed, "6217000010001234567");
        typePwd(R.id.payPwdEditText, "246810");
        typePwd(R.id.repayPwdEditText, "246810");
        click(R.id.submitBtn_bankcard);
        settle(1500);
        JsonObject card = own("bankInfos", 3);
        assertEquals("6217000010001234567", card.get("cardNo").getAsString());
        assertEquals("246810", card.get("drawPwd").getAsString());
        // Once a card is bound, reopening the entry shows the stored number and hides the submit
        // button, so the card cannot be bound a second time from this screen.
        settle(600);
        click(R.id.relativeLayout_mybankcard);
        waitForText("6217000010001234567");
        assertFalse(root().findViewById(R.id.submitBtn_bankcard).isShown());
    }

    @Test
    public void bankCardErrors() {
        openMine("13800000002");
        click(R.id.relativeLayout_mybankcard);
        waitForText("绑定银行卡");
        type(R.id.nameofreceipt_ed, "王强");
        type(R.id.openbank_ed, "建设银行");
        type(R.id.person_bankcardnum_ed, "6217000010001234567");
        typePwd(R.id.payPwdEditText, "246810");
        // The mismatch is checked before the length. The pair 246810/246811 gets the mismatch
        // toast, while the pair 123/123 matches and so reaches the six-digit rule.
        typePwd(R.id.repayPwdEditText, "246811");
        click(R.id.submitBtn_bankcard);
        assertEquals("输入支付密码不一致", toast());
        typePwd(R.id.payPwdEditText, "123");
        typePwd(R.id.repayPwdEditText, "123");
        click(R.id.submitBtn_bankcard);
        settle(1000);
        assertEquals("请设置6位提现密码", toast());
        JsonObject card = own("bankInfos", 3);
        // No card record, or a record without cardNo, both mean that no card was saved.
        assertTrue(card == null || !card.has("cardNo"));
    }

    // ---------------------------------------------------------------- scores

    @Test
    public void scoresHistoryPendingAndRate() {
        // User 3 has two scored projects in the history and one that is still waiting to be
        // scored.
        openMine("13800000002");
        click(R.id.mine_shou_ping);
        waitForText("共计：2条");
        click("待评分项目");
        waitForText("共计：1条");
        click("XM20230701");
        waitForText("施工配合");
        // Choosing radio3 stores a scoreLevel of "3" on the first item of the first group and
        // brings the project's totalScore to 7.0.
        click(R.id.radio3);
        click("提交");
        waitForText("+2500 e豆");
        // Index 3 of scoreProjects is the project chosen above. This depends on the order of the
        // seeded data.
        JsonObject p = server.state().getAsJsonObject("collections").getAsJsonArray("scoreProjects").get(3).getAsJsonObject();
        assertTrue(p.get("scored").getAsBoolean());
        assertEquals("3", p.getAsJsonArray("scoreOrderItems").get(0).getAsJsonArray().get(0).getAsJsonObject().get("scoreLevel").getAsString());
        assertEquals(7.0, p.get("totalScore").getAsDouble(), 0.01);
        // the list still shows it: scoring it again is refused in plain words
        click("知道了");
        click("XM20230701");
        waitForText("施工配合");
        click(R.id.radio2);
        click("提交");
        waitFor("refused", () -> "该项目已评分,不能重复评分".equals(toast()));
        // The refused second score leaves the stored total unchanged at 7.0.
        assertEquals(7.0, server.state().getAsJsonObject("collections").getAsJsonArray("scoreProjects").get(3).getAsJsonObject().get("totalScore").getAsDouble(), 0.01);
    }

    @Test
    public void projectScoreDetail() {
        // User 4 has a single scored project. Its detail screen shows the period, the people in
        // the project and the total of 89 points.
        openMine("13800000003");
        click(R.id.mine_shou_ping);
        waitForText("共计：1条");
        click("XM20230511");
        waitForText("项目评分详情");
        waitForText("2023-01-01至2023-02-20");
        assertTrue(texts().containsAll(java.util.Arrays.asList("海棠湾", "李娜", "刘洋", "王强", "89分")));
    }

    // ---------------------------------------------------------------- feedback

    @Test
    public void feedbackWithPhoto() throws Exception {
        // User 3 sends feedback that includes one picture.
        openMine("13800000002");
        click(R.id.mine_feed);
        waitForText("意见反馈");
        pickPicture(R.id.image_add);
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) root().findViewById(R.id.noScrollgridview);
        // The grid's adapter holds exactly the one picked picture.
        assertEquals(1, grid.getAdapter().getCount());
        // the thumbnail is the uploaded file, fetched back from the stand-in
        waitFor("thumbnail", () -> ((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        // The stored photo path must appear, from "/files/" onward, in the server's request log.
        // This shows the thumbnail was downloaded from the server. If the path had no "/files/",
        // indexOf would return -1 and substring would throw.
        String uploaded = item("photos", "userId", "3").get("photoPath").getAsString();
        assertTrue(server.requests().contains(uploaded.substring(uploaded.indexOf("/files/"))));
        type(R.id.edittext_senderaddress, "进度通知不及时");
        click(R.id.btn_submit);
        settle(1000);
        assertEquals("反馈成功", toast());
        JsonObject fb = server.state().getAsJsonObject("collections").getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("进度通知不及时", fb.get("des").getAsString());
        assertEquals(3, fb.get("userId").getAsInt());
        assertEquals(1, fb.getAsJsonArray("photos").size());
        // A successful submission closes the feedback screen and returns to MainActivity.
        assertEquals(com.android.okehomepartner.ui.activity.MainActivity.class, current.getClass());
    }

    @Test
    public void feedbackNeedsText() {
        // Empty text and spaces-only text are both refused with the same toast. Text without a
        // picture is refused with the picture toast instead.
        openMine("13800000002");
        click(R.id.mine_feed);
        waitForText("意见反馈");
        click(R.id.btn_submit);
        assertEquals("请填写反馈信息", toast());
        type(R.id.edittext_senderaddress, "   ");
        click(R.id.btn_submit);
        assertEquals("请填写反馈信息", toast());
        type(R.id.edittext_senderaddress, "进度通知不及时");
        click(R.id.btn_submit);
        assertEquals("图片不能为空", toast());
        settle(500);
        // The short wait gives any stray request time to arrive before the test checks that no
        // feedback was stored.
        assertEquals(0, server.state().getAsJsonObject("collections").getAsJsonArray("feedbacks").size());
    }
}
