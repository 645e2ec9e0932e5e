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

import java.util.ArrayList;
import java.util.List;

/** Foreman jobs J24-J28 run from the launcher against the backend stand-in. */
public class ForemanJobsTest extends AppTestBase {

    @Before
    public void allowClicks() throws Exception {
        java.lang.reflect.Field f = com.android.okehomepartner.utils.Utils.class.getDeclaredField("sLastClickTime");
        f.setAccessible(true);
        f.setLong(null, -1);
    }

    /** The row (as the list's adapter builds it, on screen or not) that shows text. */
    private View row(String text) {
        AdapterView<?> list = first(root(), AdapterView.class);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (find(v, text) != null) return v;
        }
        throw new AssertionError("no row shows " + text + "; screen: " + texts());
    }

    /** Texts of every row of the first list on screen (rows off screen too), row by row. */
    private List<String> rows() {
        AdapterView<?> list = first(root(), AdapterView.class);
        assertTrue("no list; screen: " + texts(), list != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(list.getAdapter().getView(i, null, list), t);
            out.add(String.join("|", t));
        }
        return out;
    }

    private static <T> T first(View v, Class<T> c) {
        if (c.isInstance(v) && v.getVisibility() == View.VISIBLE) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = first(((ViewGroup) v).getChildAt(i), c);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private void tap(View v) {
        v.performClick();
        settle(300);
    }

    private JsonObject item(String coll, String field, String value) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    @Test
    public void grabbedProjectsDetailBreakdownAndSign() {
        login("13800000003");
        click("我的");
        click(R.id.mine_project_q);
        waitForText("紫薇苑");
        List<String> rows = rows();
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("紫薇苑|") || r.endsWith("紫薇苑") && r.contains("待工长签署协议书")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("丽都花园") && r.contains("抢单失败")));
        tap(row("紫薇苑").findViewById(R.id.sure_button));
        assertTrue(texts().containsAll(java.util.Arrays.asList("DD20230406", "待工长签署协议书", "86000.00元", "12000.00元")));
        click(R.id.chakan_text);
        assertTrue(texts().containsAll(java.util.Arrays.asList("人工费", "52000.00", "辅材费", "34000.00")));
        click(R.id.lin_button);
        click(R.id.signed_text);
        click("协议签署");
        settle(1500);
        System.out.println("SCREEN " + texts());
        JsonObject a = item("agreements", "cid", "506");
        assertEquals("2", a.get("signState").getAsString());
        assertEquals("4", a.get("signerId").getAsString());
        WebView web = first(root(), WebView.class);
        assertEquals("http://h5.partner.example/pages/agreement/sign-506.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void runsProjectNodes() {
        login("13800000003");
        click("我的");
        click(R.id.mine_project_on);
        waitForText("玉兰湾");
        System.out.println("ROWS " + rows());
        tap(row("望京新城").findViewById(R.id.sure_button));
        settle(1000);
        System.out.println("SCREEN " + current + texts());
        ((android.support.v4.view.ViewPager) root().findViewById(R.id.vp_content)).setCurrentItem(2);
        settle(800);
        System.out.println("SCREEN " + texts());
    }
}
