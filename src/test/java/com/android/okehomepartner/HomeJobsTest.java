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

/** Home tab jobs: grab orders (J5), partner applications (J6), web pages (J7). */
public class HomeJobsTest extends AppTestBase {

    private List<JsonObject> coll(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject byId(String coll, String id) {
        for (JsonObject o : coll(coll)) if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    /** Another user's call to the stand-in, logged in by SMS code as the app does. */
    private JsonObject callAs(String phone, String path, String form) throws Exception {
        post("/api2/VerifyCode/code.koala", "mobile=" + phone, null);
        JsonObject u = post("/api2/Login/login.koala", "loginonAPI=" + phone + "&code=" + server.lastCode(phone), null);
        return post(path, form, u.getAsJsonObject("data").get("token").getAsString());
    }

    private JsonObject post(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(sc.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The grab screen's own button (each order card holds a view with the same id). */
    private View grabButton() {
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
        grabButton().performClick();
        waitForText("抢单成功");
        click("好的");
        waitFor("list refreshed", () -> !texts().contains("阳光花园"));
        assertTrue(texts().contains("金色家园"));
        assertEquals("2", byId("grabOrders", "101").get("grabbedBy").getAsString());
        waitFor("push", () -> server.requests().contains("/api2/push/to.koala"));
        settle(500);
        boolean notified = false;
        for (JsonObject m : coll("messages")) notified |= m.get("userId").getAsString().equals("900") && "新订单".equals(m.get("TEXT").getAsString());
        assertTrue("customer of order 101 notified", notified);
    }

    @Test
    public void orderTakenMeanwhileShowsServerMessage() throws Exception {
        openGrab("13800000001");
        waitForText("阳光花园");
        assertEquals("N000000", callAs("13800000005", "/api2/ptr/grap/grap.koala", "busiId=101&grapType=0").get("code").getAsString());
        grabButton().performClick();
        settle(1000);
        assertEquals("该订单已被抢", ShadowToast.getTextOfLatestToast());
        assertEquals("6", byId("grabOrders", "101").get("grabbedBy").getAsString());
        assertFalse(texts().contains("抢单成功"));
    }

    @Test
    public void depositDueOpensDepositInsteadOfGrab() {
        openGrab("13800000011");
        settle(1000);
        waitForText("我的保证金");
        assertFalse(current instanceof IndexGrabASingleActivity);
        assertFalse(server.requests().contains("/api2/ptr/grap/grap.koala"));
    }
}
