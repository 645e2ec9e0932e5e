/*
 * Drives the foreman's flows through the app's real screens under Robolectric, then checks both
 * what the screens show and the server's JSON state. The flows are grabbed projects and agreement
 * signing, starting and accepting nodes and assigning workers on the node pager, appealing a
 * penalty, voiding an added item, and the refusals shown before the external basis is confirmed.
 * Every test first logs in with the same foreman phone number. Some call login directly, and the
 * rest go through openProject, which opens the ongoing project. The local row and page helpers
 * find views by their text inside the first adapter list or the node pager. The tap helper settles
 * after each click so that the next lookup sees the screen the click led to.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Foreman jobs run from the launcher against the backend stand-in. */
public class ForemanJobsTest extends AppTestBase {

    /** Waits out a progress dialog that still covers the field (the login's code request). */
    @Override
    protected void type(int id, String text) {
        // Polls until the field is in the current view tree before typing, so that the typing does
        // not run while another view still stands in front of it.
        waitFor("view " + id, () -> root().findViewById(id) != null);
        super.type(id, text);
    }

    /** The row (as the list's adapter builds it, on screen or not) that shows text. */
    private View row(String text) {
        // Only the first AdapterView under the root is searched. Each row is built fresh through
        // getView with no view to recycle, so rows that are off screen are found too. The returned
        // view is a new one, though, so a click on it works only through listeners that the
        // adapter attaches in getView.
        AdapterView<?> list = first(root(), AdapterView.class);
        // When there is no list, the loop does not run and the method falls through to the
        // AssertionError, which lists the current screen texts.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (find(v, text) != null) return v;
        }
        throw new AssertionError("no row shows " + text + "; screen: " + texts());
    }

    private void tap(View v) {
        // Clicks the view directly rather than by its text or id, because rows and pager pages
        // reuse the same ids.
        v.performClick();
        // The settle lets the click's follow-up work and its server answers run before the caller
        // looks at the screen again.
        settle(600);
    }

    @Test
    public void grabbedProjectsDetailBreakdownAndSign() {
        login("13800000003");
        click("我的");
        click(R.id.mine_project_q);
        waitForText("紫薇苑");
        List<String> rows = rowTexts();
        // Here && binds tighter than ||. So a row passes either by containing the name followed by
        // a separator, or by ending with the name while also showing the waiting-for-signature
        // state.
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("紫薇苑|") || r.endsWith("紫薇苑") && r.contains("待工长签署协议书")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("丽都花园") && r.contains("抢单失败")));
        // The project detail is opened through the row's own sure_button, which is found inside
        // the row built for that project.
        tap(row("紫薇苑").findViewById(R.id.sure_button));
        // The detail must show the order number, the state and both amounts. These are checked as
        // separate screen texts, not as one string.
        assertTrue(texts().containsAll(java.util.Arrays.asList("DD20230410", "待工长签署协议书", "86000.00元", "12000.00元")));
        click(R.id.chakan_text);
        // The breakdown adds up to the total shown on the detail screen: 52000.00 + 34000.00 =
        // 86000.00.
        assertTrue(texts().containsAll(java.util.Arrays.asList("人工费", "52000.00", "辅材费", "34000.00")));
        click(R.id.lin_button);
        click(R.id.signed_text);
        click("协议签署");
        // The longer settle gives the sign request time to reach the server before its collections
        // are read.
        settle(1500);
        // The agreement whose cid is 510 must now be in sign state 2, with the signer id recorded
        // as 4.
        JsonObject a = item("agreements", "cid", "510");
        assertEquals("2", a.get("signState").getAsString());
        assertEquals("4", a.get("signerId").getAsString());
        // signed: the project no longer waits for the foreman (7 待内部交底)
        assertEquals(7, item("projects", "id", "13").getAsJsonObject("project").get("state").getAsInt());
        // the steward's 和平里 is a project of its own: it still waits for his letter (3)
        assertEquals(3, item("projects", "id", "20").getAsJsonObject("project").get("state").getAsInt());
        // After signing, the WebView shows the sign page whose address carries that same agreement
        // id, 510.
        WebView web = first(root(), WebView.class);
        assertEquals("http://h5.partner.example/pages/agreement/sign-510.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Logs in as the foreman and opens his ongoing project 望京新城. */
    private void openProject() {
        login("13800000003");
        click("我的");
        click(R.id.mine_project_on);
        // Waits for another project in the list as proof that the list has loaded, then opens the
        // one this helper is named for.
        waitForText("玉兰湾");
        tap(row("望京新城").findViewById(R.id.sure_button));
        // The node name appearing shows that the node pager has been filled.
        waitForText("泥瓦工程");
    }

    /**
     * A ViewPager keeps only the pages close to its current item as children, so tab must move
     * there before page() can find a page that lies further away.
     */
    private void tab(int i) {
        waitFor("node pages", () -> root().findViewById(R.id.vp_content) != null);
        ((android.support.v4.view.ViewPager) root().findViewById(R.id.vp_content)).setCurrentItem(i);
        settle(500);
    }

    /** The page of the node tab that shows name. */
    private View page(String name) {
        waitFor("node pages", () -> root().findViewById(R.id.vp_content) != null);
        ViewGroup vp = (ViewGroup) root().findViewById(R.id.vp_content);
        for (int i = 0; i < vp.getChildCount(); i++) {
            // Pages without a name_text view give null and are skipped. contentEquals compares the
            // name against the CharSequence shown, whatever its concrete type.
            TextView n = (TextView) vp.getChildAt(i).findViewById(R.id.name_text);
            if (n != null && name.contentEquals(n.getText())) return vp.getChildAt(i);
        }
        throw new AssertionError("no page " + name + "; screen: " + texts());
    }

    @Test
    public void runsProjectNodes() {
        openProject();
        // Page index 2 brings the carpentry node into the pager's children.
        tab(2);
        tap(page("木工工程").findViewById(R.id.make_sure_text));
        settle(800);
        // Starting the node switches its label to under construction, and the server marks node 3
        // with state 2.
        assertEquals("正在施工", ((TextView) page("木工工程").findViewById(R.id.state_text)).getText().toString());
        assertEquals("2", item("nodes", "id", "3").get("state").getAsString());
        // Confirming the tiling node, which is already running, moves it on to awaiting
        // acceptance, state 3 on node 2.
        tap(page("泥瓦工程").findViewById(R.id.make_sure_text));
        settle(800);
        assertEquals("待验收", ((TextView) page("泥瓦工程").findViewById(R.id.state_text)).getText().toString());
        assertEquals("3", item("nodes", "id", "2").get("state").getAsString());
        // Going back to index 0 is needed to reach the first node, whose acceptance button opens
        // another screen. That screen is finished below to return to the pager.
        tab(0);
        tap(page("水电改造").findViewById(R.id.acceptance_inspection_text));
        settle(800);
        current.finish();
        settle(300);
        // After coming back, the pager has to be moved to index 2 again before the carpentry page
        // can be found.
        tab(2);
        tap(page("木工工程").findViewById(R.id.organize_workers_text));
        click("选择");
        click("瓦工");
        tap(row("陈杰").findViewById(R.id.select_image));
        click("确定选择");
        settle(800);
        // Choosing one worker in the tile-worker category stores exactly one id, so the JSON array
        // prints as [5].
        assertEquals("[5]", item("nodes", "id", "3").get("workerIds").toString());
    }

    @Test
    public void leavingBeforeTheNodesAnswerKeepsTheAppRunning() {
        openProject();
        waitFor("node pages", () -> root().findViewById(R.id.vp_content) != null);
        // Page index 4 makes the pager load pages it had not built yet. The back press and
        // followStarted happen inside the same block, so none of the answers for those pages can
        // arrive until the screen has been left.
        synchronized (server) { // the stand-in answers only once the screen is gone
            ((android.support.v4.view.ViewPager) root().findViewById(R.id.vp_content)).setCurrentItem(4);
            current.onBackPressed();
            followStarted();
        }
        settle(1000);
        // The test passes only if the late answers leave the app running, back on the main
        // activity.
        assertEquals(com.android.okehomepartner.ui.activity.MainActivity.class, current.getClass());
    }

    @Test
    public void appealsPenalty() {
        openProject();
        click(R.id.buckle_ticket_text);
        List<String> rows = rowTexts();
        // Exactly two penalty rows are expected, in this order. Only the second shows the
        // inspection reason and the appeal action, which is why the appeal below opens that row.
        assertTrue(rows.toString(), rows.size() == 2 && rows.get(0).contains("未做成品保护|300.0元") && rows.get(1).contains("未佩戴安全帽|100.0元|现场检查发现|提起申诉"));
        tap(row("未佩戴安全帽").findViewById(R.id.detail_text));
        assertTrue(texts().containsAll(java.util.Arrays.asList("申诉单", "未佩戴安全帽", "100.0元")));
        // The reason typed here becomes the penalty's remark once the appeal is submitted.
        type(R.id.des_text, "当时在吃饭,安全帽放在旁边");
        click(R.id.submit_text);
        settle(800);
        JsonObject k = item("punishes", "id", "1");
        assertEquals("当时在吃饭,安全帽放在旁边", k.get("remark").getAsString());
        // A successful appeal both stores the reason and sets complaintFlag on penalty 1.
        assertTrue(k.get("complaintFlag").getAsBoolean());
    }

    @Test
    public void voidsAddedItem() {
        openProject();
        click(R.id.project_message_text);
        click(R.id.gongzhang_zengxiang_linear);
        settle(800);
        List<String> rows = rowTexts();
        // The two added items are expected in order, with number, type, amount and, for the first
        // one, its description.
        assertTrue(rows.toString(), rows.size() == 2 && rows.get(0).contains("ZX2023001|施工前增项|1200.00元|增加阳台吊柜") && rows.get(1).contains("ZX2023002|施工前增项|300.00元"));
        // Opening the second item loads a web page whose query carries addItemId=3, so that item
        // is id 3 in the addItems collection.
        tap(row("ZX2023002").findViewById(R.id.check_text));
        settle(1000);
        assertEquals("https://api.partner-app.example/pages/budget/increase-b.html?addItemId=3&type=2", shadowOf(first(root(), WebView.class)).getLastLoadedUrl());
        click(R.id.cancel_text);
        settle(800);
        // Voiding sets only item 3 to state 7. Item 1 keeps state 0, and the app stays on the
        // added-items screen.
        assertEquals("7", item("addItems", "id", "3").get("state").getAsString());
        assertEquals("0", item("addItems", "id", "1").get("state").getAsString());
        assertTrue(current instanceof com.android.okehomepartner.ui.fragment.mine.supervision.activity.ZengxiangActivity);
    }

    @Test
    public void projectBeforeExternalBasisRefusesStartAndPenalties() {
        login("13800000003");
        click("我的");
        click(R.id.mine_project_on);
        waitForText("玉兰湾");
        tap(row("玉兰湾").findViewById(R.id.sure_button));
        waitForText("开工交底");
        // The start-up node cannot be started until the steward confirms the external basis. The
        // only response is a toast.
        tap(page("开工交底").findViewById(R.id.make_sure_text));
        assertEquals("请在家装管家确认外部交底后进行开工", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The penalty list is refused in the same state, with its own toast.
        click(R.id.buckle_ticket_text);
        assertEquals("请等待外部交底", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("1", item("nodes", "id", "6").get("state").getAsString());
        // Neither refusal may send a request: no request path names the node confirmation or the
        // penalty endpoint.
        assertTrue(server.requests().stream().noneMatch(p -> p.contains("nodeConfirm") || p.contains("ConstructionPunish")));
    }

    @Test
    public void appealWithoutReasonIsRefused() {
        openProject();
        click(R.id.buckle_ticket_text);
        tap(row("未佩戴安全帽").findViewById(R.id.detail_text));
        // The appeal is submitted with the reason left empty.
        click(R.id.submit_text);
        settle(800);
        assertEquals("请填写申诉理由", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        JsonObject k = item("punishes", "id", "1");
        // A refused appeal leaves penalty 1 exactly as it was: state 0 and no complaint flag.
        assertEquals("0", k.get("state").getAsString());
        assertTrue(!k.get("complaintFlag").getAsBoolean());
    }
}
