package com.android.okehomepartner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;

import java.util.List;

/**
 * The README's start command: runs the app from its launcher under Robolectric against the
 * backend stand-in, walks the start (consent, tabs, login with the code from the stand-in's log,
 * logout) and prints what each screen shows. -Dapp.phone picks the user (see the seed).
 */
public class AppRun extends AppTestBase {
    @Test
    public void run() {
        String phone = System.getProperty("app.phone", "13800000001");
        launch();
        print("launch");
        click("同意并继续");
        print("consent given");
        for (String tab : new String[] {"首页", "消息中心", "我的"}) {
            click(tab);
            settle(1000);
            print("tab " + tab);
        }
        login(phone);
        if (!(current instanceof com.android.okehomepartner.ui.activity.MainActivity)) {
            // A sub-account or the response centre lands on its own home, logged out from its menu.
            print("logged in as " + phone);
            click(R.id.iv_cehuakuang);
            // Robolectric draws no frames, so the drawer's slide-in is finished here.
            ((android.support.v4.widget.DrawerLayout) current.findViewById(R.id.drawer_root))
                    .openDrawer(android.view.Gravity.START, false);
            settle(300);
            print("menu");
            click(R.id.zhuxiao);
            click("确定");
            settle(1000);
            print("logged out");
            return;
        }
        for (String tab : new String[] {"首页", "消息中心", "我的"}) {
            click(tab);
            settle(1000);
            print("logged in as " + phone + ", tab " + tab);
        }
        click(R.id.setting);
        print("settings");
        click(R.id.relativeLayout_loginout);
        click("确定");
        settle(1000);
        print("logged out");
    }

    private void print(String step) {
        System.out.println("== " + step + ": " + current.getClass().getSimpleName() + top(current));
        System.out.println("   " + texts());
    }

    private static String top(android.app.Activity a) {
        if (!(a instanceof FragmentActivity)) return "";
        String name = "";
        List<Fragment> fs = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        while (fs != null && !fs.isEmpty()) {
            Fragment shown = null;
            for (Fragment f : fs) if (f.isVisible()) shown = f;
            if (shown == null) break;
            name = " / " + shown.getClass().getSimpleName();
            fs = shown.getChildFragmentManager().getFragments();
            if (fs.isEmpty()) break;
        }
        return name;
    }
}
