package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class StewardMoreJobsTest extends AppTestBase {

    private List<JsonObject> where(String coll, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** The deepest list row (as its adapter builds it, nested lists included) that shows text. */
    private View row(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> a = (AdapterView<?>) v;
            for (int i = 0; i < a.getAdapter().getCount(); i++) {
                View r = a.getAdapter().getView(i, null, a);
                if (find(r, text) == null && !(r instanceof ViewGroup)) continue;
                View inner = row(r, text);
                if (inner != null) return inner;
                if (find(r, text) != null) return r;
            }
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private View row(String text) {
        return row(root(), text);
    }

    private void clickInRow(String text, int id) {
        waitFor("row " + text, () -> row(text) != null);
        row(text).findViewById(id).performClick();
        settle(500);
    }

    /** Steward: Mine > 进行中 > the project at this address, its hub. */
    private void stewardHub(String address) {
        login("13800000002");
        click("我的");
        click(R.id.mine_project_on);
        clickInRow(address, R.id.sure_button);
        waitForText("项目信息");
    }

    @Test
    public void stewardIssuesPenalty() {
        stewardHub("望京新城");
        click(R.id.buckle_ticket_text);
        waitFor("penalties", () -> row("未佩戴安全帽") != null && row("未做成品保护") != null);
        click(R.id.topbar_textview_righttitle);
        waitFor("violations", () -> row("施工现场吸烟") != null);
        clickInRow("施工现场吸烟", R.id.isselect_image);
        clickInRow("垃圾未及时清运", R.id.isselect_image);
        click(R.id.make_sure_text);
        waitForText("添加扣罚单");
        assertTrue(texts().toString(), texts().contains("300.0元") && texts().contains("1、安全文明2、施工规范"));
        type(R.id.des_text, "现场吸烟且垃圾堆放");
        click(R.id.submit_text);
        waitFor("list shows it", () -> row("现场吸烟且垃圾堆放") != null);
        assertTrue(row("未佩戴安全帽") != null);
        JsonObject k = where("punishes", "offendersRemark", "现场吸烟且垃圾堆放").get(0);
        assertEquals("402", k.get("orderId").getAsString());
        assertEquals(300.0, k.get("punishAmount").getAsDouble(), 0.001);
        assertEquals("施工现场吸烟,垃圾未及时清运", k.get("violations").getAsString());
        System.out.println("SCREEN " + texts());
    }

    @Test
    public void penaltyWithoutViolationIsRefused() {
        stewardHub("望京新城");
        click(R.id.buckle_ticket_text);
        click(R.id.topbar_textview_righttitle);
        waitFor("violations", () -> row("施工现场吸烟") != null);
        click(R.id.make_sure_text);
        waitForText("添加扣罚单");
        type(R.id.des_text, "无");
        click(R.id.submit_text);
        waitFor("refusal", () -> "请选择违规项目".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, where("punishes", "orderId", "402").size());
        assertTrue(texts().contains("添加扣罚单"));
    }
}
