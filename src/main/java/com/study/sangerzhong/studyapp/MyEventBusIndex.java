/*
 * Builds a fixed table that tells the EventBus library, for each listed subscriber class, which
 * methods receive which event types and on which thread, so subscriber methods need not be found
 * by scanning at registration time. A static initializer fills the map once when the class loads,
 * through putIndex, and getSubscriberInfo only reads it afterwards. An EventBus built with this
 * index asks getSubscriberInfo for each class it registers.
 */
package com.study.sangerzhong.studyapp;

import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.event.ApplySuccessEvent;
import com.android.okehomepartner.event.CaseEvevt;
import com.android.okehomepartner.event.ConfirmEvent;
import com.android.okehomepartner.event.GoingEvent;
import com.android.okehomepartner.event.HeaderChangeEvent;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.event.MarginFresh;
import com.android.okehomepartner.event.Refresh;
import com.android.okehomepartner.event.RefreshUserParther;
import com.android.okehomepartner.event.SupplierMessageEvent;
import com.android.okehomepartner.event.TalkEvent;
import com.android.okehomepartner.event.TestEvent;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.ui.fragment.index.IndexTabFragment;
import com.android.okehomepartner.ui.fragment.index.child.IndexHomeFragment;
import com.android.okehomepartner.ui.fragment.index.child.suppliers.fragment.MaterialSupplierFragment;
import com.android.okehomepartner.ui.fragment.mine.child.MineCaseDetailFragment;
import com.android.okehomepartner.ui.fragment.mine.child.MineHomeFragment;
import com.android.okehomepartner.ui.fragment.mine.designer.fragment.DesignCaseFragment;
import com.android.okehomepartner.ui.fragment.mine.designer.fragment.DesignerDetailFragment;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ProjectGoingForemanDetailActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.activity.ProjectGoingSupersitionDetailActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.fragment.ProjectGoingSupersitionFragment;
import com.android.okehomepartner.ui.fragment.pay.MarginPayedFragment;
import com.android.okehomepartner.ui.fragment.talk.child.TalkHomeFragment;
import com.android.okehomepartner.ui.home.SpecialIndexFragment;
import com.android.okehomepartner.ui.home.TempIndexFragment;
import com.android.okehomepartner.views.self.SelfFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's index interface, so an EventBus instance can be given it when built and
 * consult it before falling back to reflection.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class object; holds one entry per class and is filled only by
     * the static block below.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map must exist before any putIndex call, which is why it is created first in the
        // same static block.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument tells EventBus to go on checking superclass subscriber info as well. A
        // method entry without a ThreadMode uses the library default, ThreadMode.POSTING, so
        // onEvent here runs on whatever thread posted the FormalUserInfo.
        putIndex(new SimpleSubscriberInfo(ProjectGoingForemanDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(ProjectGoingSupersitionDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
        }));

        // ThreadMode.MAIN has the event delivered on the Android main thread, so the handler may
        // touch views even when the event was posted from a background thread.
        putIndex(new SimpleSubscriberInfo(MineCaseDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCaseBack", CaseEvevt.class, ThreadMode.MAIN),
        }));

        // One class may list several methods, each bound to a different event type. A posted
        // Refresh reaches only onEventRefresh, and a posted LoginOutEvent reaches only
        // onLoginOutEvent.
        putIndex(new SimpleSubscriberInfo(MineHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRefresh", Refresh.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHeaderEvent", HeaderChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshUserDetail", RefreshUserParther.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConfirmEvent", ConfirmEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelfFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MarginPayedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMarginRefresh", MarginFresh.class, ThreadMode.MAIN),
        }));

        // Methods are found by name together with parameter type, so this entry expects
        // onLoginOutEvent to take a TalkEvent. Renaming a subscriber method or changing its
        // parameter without updating this string leaves the entry pointing at no method.
        putIndex(new SimpleSubscriberInfo(TalkHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", TalkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(ProjectGoingSupersitionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGoingRefresh", GoingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TempIndexFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
            new SubscriberMethodInfo("onApplyEvent", ApplySuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MaterialSupplierFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("supplierMessageEvent", SupplierMessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IndexTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // Subclasses of an indexed class are not keys in this map. A lookup for such a subclass
        // returns null, and EventBus handles that class without this index.
        putIndex(new SimpleSubscriberInfo(KFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TestEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DesignerDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(DesignCaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCaseRefresh", CaseEvevt.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IndexHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(SpecialIndexFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by the class the info reports. A second entry for the same class would
     * replace the first rather than merge their methods.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the entry for exactly this class, with no superclass walk. Null means the class is
     * not indexed, for example a subscriber added later but not listed above.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches end up returning the map lookup result, so null passes through to the
        // caller unchanged.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
