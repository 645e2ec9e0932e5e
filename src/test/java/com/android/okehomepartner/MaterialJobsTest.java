package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J26 materials: the foreman's requisition and arrival, the steward's confirmation, run from the launcher. */
public class MaterialJobsTest extends AppTestBase {

    private JsonObject item(String coll, String field, String value) {
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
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

    /** Texts of every row the first list's adapter makes (off screen too). */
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

    private void openMaterials(String phone, String top, String hub, int which) {
        login(phone);
        click("我的");
        click(R.id.mine_project_on);
        waitForText(top);
        AdapterView<?> list = first(root(), AdapterView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            if (find(r, "望京新城") != null) r.findViewById(R.id.sure_button).performClick();
        }
        waitForText(hub);
        click(R.id.material_list_text);
        click(which);
        settle(800);
    }

    /** The row on screen in the list that shows text. */
    private View shown(String text) {
        ExpandableListView l = first(root(), ExpandableListView.class);
        for (int i = 0; i < l.getChildCount(); i++) if (find(l.getChildAt(i), text) != null) return l.getChildAt(i);
        throw new AssertionError("no row on screen shows " + text + "; screen: " + texts());
    }

    @Test
    public void foremanRequisition() {
        openMaterials("13800000003", "玉兰湾", "泥瓦工程", R.id.lingliao_linear);
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("以下材料要求到货时间:", "瓷砖", "马可波罗")));
        assertTrue(rows().toString(), rows().size() == 5 && rows().get(2).startsWith("木地板|圣象") && rows().get(3).equals("以下材料要求到货时间:2023-06-20"));
        click("确定");
        assertEquals("请选择时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("0", item("materials", "id", "1").get("iscollect").getAsString());
        first(root(), ExpandableListView.class).performItemClick(shown("以下材料要求到货时间:"), 0, 0);
        settle(300);
        click("2030");
        click("确定");
        android.widget.EditText e = (android.widget.EditText) shown("瓷砖").findViewById(R.id.num_edit);
        e.setText("42");
        e.getOnFocusChangeListener().onFocusChange(e, false);
        click("确定");
        settle(800);
        JsonObject m = item("materials", "id", "1");
        assertEquals("1", m.get("iscollect").getAsString());
        assertEquals("42", m.get("collectNum").getAsString());
        assertTrue(m.get("arrivalTime").getAsString(), m.get("arrivalTime").getAsString().startsWith("2030-"));
        assertEquals(m.get("timeId"), item("materials", "id", "2").get("timeId"));
        assertTrue(texts().toString(), texts().contains("以下材料要求到货时间:" + m.get("arrivalTime").getAsString()));
    }

    private void tap(View v) {
        v.performClick();
        settle(300);
    }
}
