/*
 * Robolectric UI tests that drive the partner app against the test server as a steward, a
 * craftsman and a city operator, then check both the screens and the records the server stores.
 * Most tests log in, open the Mine tab and a project list, find a list row by its text and tap a
 * button inside it. The private helpers rebuild list rows straight from the adapter, so rows that
 * are off screen can be found too. Tests that need other data first reshape the seed JSON through
 * restartServer before logging in. The delay tests share openDelays, which ends on the delay list
 * of the 望京新城 project.
 */
package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StewardCityJobsTest extends AppTestBase {

    /** The rows of the first visible list on screen, as the adapter makes them (all rows, not only those on screen). */
    private List<View> rows() {
        // The list is found by a depth-first search from the root. When no visible list exists,
        // the result is an empty list rather than an error.
        AdapterView<?> list = list(root());
        List<View> out = new ArrayList<>();
        if (list == null) return out;
        // Passing null as convertView makes the adapter build a fresh row for each position, so
        // rows from one call share no views.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getView(i, null, list));
        return out;
    }

    /**
     * Depth-first search that skips a subtree whose own view is not VISIBLE and returns the first
     * AdapterView that already has an adapter. A ViewGroup's children are tried in child order.
     */
    private AdapterView<?> list(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> a = list(((ViewGroup) v).getChildAt(i));
                if (a != null) return a;
            }
        }
        return null;
    }

    private View row(String text) {
        // The first row in adapter order that contains a view showing text wins. Rows are rebuilt
        // on each call.
        for (View r : rows()) if (find(r, text) != null) return r;
        return null;
    }

    /**
     * clickInRow asserts at once, so tests call this first while the list may still be loading.
     */
    private void waitForRow(String text) {
        waitFor("row " + text, () -> row(text) != null);
    }

    /** Taps the view with this id inside the list row that shows text. */
    private void clickInRow(String text, int id) {
        View r = row(text);
        // The failure message carries the current screen's texts, which shows what was on screen
        // instead of the wanted row.
        assertTrue("no row shows " + text + "; screen: " + texts(), r != null);
        r.findViewById(id).performClick();
        settle(500);
    }

    private void stewardMine() {
        // Logs in with the steward's phone number from the seed, then opens the Mine tab.
        login("13800000002");
        click("我的");
    }

    /** The steward's delay requests of the 望京新城 project. */
    private void openDelays() {
        // Goes Mine, then the mine_project_on list, then the hub of 望京新城. The wait for 延期申请 keeps
        // the tap from running before the hub has loaded.
        stewardMine();
        click(R.id.mine_project_on);
        waitForRow("望京新城");
        clickInRow("望京新城", R.id.sure_button);
        waitForText("延期申请");
        click("延期申请");
    }

    @Test
    public void stewardGrabbedProjectsAndSignsAgreement() {
        stewardMine();
        // mine_project_q lists the steward's grabbed projects; both 和平里 and 观澜国际 must appear.
        click(R.id.mine_project_q);
        waitForRow("和平里");
        assertTrue(row("观澜国际") != null);
        clickInRow("和平里", R.id.sure_button);
        waitForText("待监理签署责任书");
        // signed_text shows the agreement choices, and 协议签署 picks signing.
        click(R.id.signed_text);
        click("协议签署");
        // Signing is checked on the server: the agreement with cid 506 must reach signState "2".
        waitFor("agreement signed", () -> "2".equals(item("agreements", "cid", "506").get("signState").getAsString()));
        // signed: the project goes on to 4 待选择工长
        assertEquals(4, item("projects", "id", "20").getAsJsonObject("project").get("state").getAsInt());
    }

    @Test
    public void grabbedOrderWithoutProjectSurvivesAgreementTaps() throws Exception {
        // an order with no project yet: 协议签署 / 协议预览 must not crash nor send a sign request
        restartServer(j -> {
            // Strips the nested project from project record 20 and sets its order's state to 3, so
            // the 和平里 row refers to an order with no project.
            for (JsonElement e : j.getAsJsonObject("collections").getAsJsonArray("projects")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("id").getAsInt() != 20) continue;
                p.remove("project");
                p.getAsJsonObject("order").addProperty("state", 3);
            }
        });
        stewardMine();
        click(R.id.mine_project_q);
        waitForRow("和平里");
        clickInRow("和平里", R.id.sure_button);
        waitForText("待监理签署责任书");
        click(R.id.signed_text);
        click("协议签署");
        click(R.id.signed_text);
        click("协议预览");
        // After both taps the screen still shows 待监理签署责任书, so the activity neither crashed nor
        // left.
        assertTrue(texts().toString(), texts().contains("待监理签署责任书"));
        // The sign endpoint must not be among the paths the server received.
        assertTrue(!server.requests().contains("/api2/ProjectAgreement/sign.koala"));
    }

    /** Picks a date in the date dialog that is showing and confirms it. */
    private void pickDate(int y, int m, int d) {
        // The cast assumes the tap just before opened a DatePickerDialog, the latest dialog shown.
        android.app.DatePickerDialog dlg = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so pickDate(2023, 7, 5) sets month index 6,
        // which the app stores as 2023-07-05.
        dlg.updateDate(y, m - 1, d);
        // Pressing the positive button confirms the date the way a user would.
        dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
    }

    /**
     * Counts the items of a collection in a copy of the server state whose field, read as a
     * string, equals value. Items without the field are skipped.
     */
    private long count(String coll, String field, String value) {
        long n = 0;
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) n++;
        }
        return n;
    }

    @Test
    public void stewardProjectHubDelayRequests() throws Exception {
        // the seed's delay has been rejected, and a second rejected one is added
        restartServer(j -> {
            // The first seeded delay becomes state 2 with a reason. Its deep copy gets id 2 and
            // its own des, so the two records change independently and 工期冲突 can be deleted later.
            com.google.gson.JsonArray delays = j.getAsJsonObject("collections").getAsJsonArray("delays");
            JsonObject rejected = delays.get(0).getAsJsonObject();
            rejected.addProperty("state", 2);
            rejected.addProperty("reason", "请补充照片");
            JsonObject other = rejected.deepCopy();
            other.addProperty("id", 2);
            other.addProperty("des", "工期冲突");
            delays.add(other);
        });
        stewardMine();
        click(R.id.mine_project_on);
        waitForRow("望京新城");
        // The 进行中 list must also hold 玉兰湾.
        assertTrue(row("玉兰湾") != null);
        clickInRow("望京新城", R.id.sure_button);
        waitForText("延期申请");
        // The hub shows the node names 水电改造 and 泥瓦工程 before the delay list is opened.
        assertTrue(texts().toString(), texts().contains("水电改造") && texts().contains("泥瓦工程"));
        click("延期申请");
        waitForRow("材料未按时到货");
        // add: a pending delay shows its detail link; edit and delete stay hidden
        click(R.id.topbar_textview_righttitle);
        waitForText("延期变更修改");
        click(R.id.date_change_end_text);
        pickDate(2023, 7, 5);
        type(R.id.des_text, "业主出差");
        // Ticking check_Box makes the request carry the following nodes too, as the DTO check
        // below shows.
        click(R.id.check_Box);
        click(R.id.sunmit_text);
        click("确定");
        waitForRow("业主出差");
        JsonObject d = item("delays", "des", "业主出差");
        assertEquals("502", d.get("projectId").getAsString());
        // ticked: the node itself with its new end, then the nodes after it
        List<Integer> added = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("deleyModifyNodeDTOs")) added.add(e.getAsJsonObject().get("num").getAsInt());
        // With the box ticked, the request lists node 1 with its new end and then nodes 2 to 5, in
        // order.
        assertEquals(java.util.Arrays.asList(1, 2, 3, 4, 5), added);
        assertTrue(d.toString(), d.getAsJsonArray("deleyModifyNodeDTOs").get(0).toString().contains("2023-07-05"));
        // A pending delay hides text_linear, which holds edit and delete, and shows detail_text.
        assertEquals(View.GONE, row("业主出差").findViewById(R.id.text_linear).getVisibility());
        assertEquals(View.VISIBLE, row("业主出差").findViewById(R.id.detail_text).getVisibility());
        // view
        clickInRow("业主出差", R.id.detail_text);
        waitForText("业主出差");
        // Closing the detail activity returns to the delay list.
        current.finish();
        settle(300);
        // edit a rejected delay
        assertEquals(View.VISIBLE, row("材料未按时到货").findViewById(R.id.text_linear).getVisibility());
        clickInRow("材料未按时到货", R.id.modify_text);
        waitForText("请补充照片");
        type(R.id.des_text, "材料未按时到货,已补照片");
        click(R.id.sunmit_text);
        click("确定");
        waitForRow("材料未按时到货,已补照片");
        // The edit updates record 1 in place instead of adding a new delay.
        assertEquals(1, item("delays", "des", "材料未按时到货,已补照片").get("id").getAsInt());
        // the edit sends the node itself, then the nodes after it: each node once
        List<Integer> nums = new ArrayList<>();
        for (JsonElement e : item("delays", "des", "材料未按时到货,已补照片").getAsJsonArray("deleyModifyNodeDTOs")) nums.add(e.getAsJsonObject().get("num").getAsInt());
        // The resubmitted node list starts at 2 and has no repeats.
        assertEquals(java.util.Arrays.asList(2, 3, 4, 5), nums);
        // delete a rejected delay
        clickInRow("工期冲突", R.id.detlete_text);
        click("确定");
        // Waits both for the server to drop the record and for the list to be rebuilt with 业主出差,
        // so the check below does not read the old list.
        waitFor("deleted", () -> count("delays", "des", "工期冲突") == 0 && row("业主出差") != null);
        assertTrue(row("工期冲突") == null);
    }

    @Test
    public void delayEndingOnTheNodesStartDayIsAccepted() {
        // the node starts "2023-06-05 08:00:00"; an end picked on that same day is not before it
        openDelays();
        waitForRow("材料未按时到货");
        click(R.id.topbar_textview_righttitle);
        waitForText("延期变更修改");
        click(R.id.date_change_end_text);
        // 2023-06-05 is the same day as the node start given in the comment above.
        pickDate(2023, 6, 5);
        type(R.id.des_text, "业主临时改期");
        click(R.id.sunmit_text);
        // toast() may give null when no toast showed; String.valueOf keeps the failure message
        // printable.
        assertTrue(String.valueOf(toast()), !"开始时间不能大于结束时间".equals(toast()));
        click("确定");
        waitForRow("业主临时改期");
        // The stored request carries the picked day.
        assertTrue(item("delays", "des", "业主临时改期").toString().contains("2023-06-05"));
    }

    @Test
    public void rejectedDelayOnLastNodeOpensFilledForEdit() throws Exception {
        // no node follows the last one: the edit form must still show the stored request
        restartServer(j -> {
            // Moves the seed delay and its first node DTO to node 5, named 竣工验收, and rejects it
            // with a reason.
            JsonObject d = j.getAsJsonObject("collections").getAsJsonArray("delays").get(0).getAsJsonObject();
            d.addProperty("state", 2);
            d.addProperty("reason", "请补充照片");
            d.addProperty("num", 5);
            d.addProperty("name", "竣工验收");
            JsonObject dto = d.getAsJsonArray("deleyModifyNodeDTOs").get(0).getAsJsonObject();
            dto.addProperty("num", 5);
            dto.addProperty("name", "竣工验收");
        });
        openDelays();
        waitForRow("材料未按时到货");
        clickInRow("材料未按时到货", R.id.modify_text);
        settle(1000);
        // des_text must hold the stored des and the reason must show, so the form is filled even
        // though no node follows.
        assertEquals("材料未按时到货", ((android.widget.TextView) root().findViewById(R.id.des_text)).getText().toString());
        assertTrue(texts().toString(), texts().contains("请补充照片"));
    }

    @Test
    public void craftsmanProjectsAndNodeHistory() {
        // Logs in with the craftsman's number; mine_construction_project lists his projects.
        login("13800000004");
        click("我的");
        click(R.id.mine_construction_project);
        waitForRow("枫林苑");
        assertTrue(row("望京新城") != null);
        clickInRow("枫林苑", R.id.sure_button);
        waitForText("竣工验收");
        assertTrue(texts().toString(), texts().contains("水电改造"));
        // The node history screen loads from getHisNodes.koala, so that path must be among the
        // requests the server received.
        assertTrue(server.requests().contains("/api2/project/getHisNodes.koala"));
    }

    @Test
    public void cityOperatorOrdersScheduleAndAgreement() {
        login("13800000005");
        click("我的");
        click(R.id.mine_order);
        waitForRow("望京新城");
        assertTrue(row("和平里") != null && row("玉兰湾") != null);
        clickInRow("望京新城", R.id.sure_button);
        // Waits for the order detail, which shows DD20230402.
        waitForText("DD20230402");
        click(R.id.construction_schedule_text);
        waitForText("泥瓦工程");
        // Closes the schedule screen, then two back presses unwind the order screens so
        // mine_agreement can be tapped.
        current.finish();
        settle(300);
        current.onBackPressed();
        settle(300);
        current.onBackPressed();
        settle(300);
        click(R.id.mine_agreement);
        waitForText("入驻协议");
        click(R.id.in_agreement_linear);
        click(R.id.signed_agreement_text);
        // Signing is checked on the server: the partner agreement of userId 6 must reach state
        // "2".
        waitFor("agreement signed", () -> "2".equals(item("partnerAgreements", "userId", "6").get("state").getAsString()));
    }

    @Test
    public void stewardAdjustsConstructionPlan() {
        stewardMine();
        click(R.id.mine_project_on);
        waitForRow("春晓园");
        clickInRow("春晓园", R.id.sure_button);
        waitForText("施工计划调整");
        click("施工计划调整");
        waitForText("调整施工计划");
        waitForRow("泥瓦工程");
        // Submitting the plan unchanged must store a change for project 508 with modifyType 2
        // whose JSON contains 2023-09-28.
        click(R.id.submit_text);
        waitFor("plan change stored", () -> item("planChanges", "projectId", "508").get("modifyType").getAsInt() == 2);
        assertTrue(item("planChanges", "projectId", "508").toString().contains("2023-09-28"));
    }

    @Test
    public void delayWithoutReasonIsRefused() {
        openDelays();
        waitForRow("材料未按时到货");
        click(R.id.topbar_textview_righttitle);
        waitForText("延期变更修改");
        // Submits the new-delay form with no reason typed.
        click(R.id.sunmit_text);
        click("确定");
        // Reads the latest toast straight from ShadowToast and waits until it is the refusal.
        waitFor("refusal", () -> "请填写延期原因".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The refused request adds nothing: project 502 still has its single seeded delay.
        assertEquals(1, count("delays", "projectId", "502"));
        // The form stays open after the refusal.
        assertTrue(texts().contains("延期变更修改"));
    }
}
