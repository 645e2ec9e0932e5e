package com.android.okehomepartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.okehomepartner.ui.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void firstRunAsksConsentThenOpensMain() {
        launch();
        waitForText("同意并继续");
        click("同意并继续");
        settle(2000);
        assertEquals(MainActivity.class, current.getClass());
        System.out.println("SCREEN " + texts());
    }

    @Test
    public void logsInWithSmsCode() {
        login("13800000001");
        System.out.println("SCREEN " + texts());
        click("我的");
        System.out.println("SCREEN " + texts());
    }
}
