/*
 * Builds a fixed table that maps subscriber classes to their EventBus subscriber methods, so
 * EventBus can find handlers from this table instead of scanning those classes itself. The static
 * initializer fills one shared map once, when the class loads, through putIndex. getSubscriberInfo
 * then answers EventBus's per-class lookups from that map. Each entry names a method and the event
 * class it accepts, and may also set the thread mode, priority and sticky flag. Only the static
 * initializer writes the map, so every later read sees the finished table.
 */
package com.android.okehomepartner;

import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.event.ApplySuccessEvent;
import com.android.okehomepartner.event.BusinessEvent;
import com.android.okehomepartner.event.CaseEvevt;
import com.android.okehomepartner.event.ConfirmEvent;
import com.android.okehomepartner.event.GoingEvent;
import com.android.okehomepartner.event.HeaderChangeEvent;
import com.android.okehomepartner.event.LogOutEvent;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.event.MarginFresh;
import com.android.okehomepartner.event.NotificaEvent;
import com.android.okehomepartner.event.QueremsgEvent;
import com.android.okehomepartner.event.Refresh;
import com.android.okehomepartner.event.RefreshUserParther;
import com.android.okehomepartner.event.SupplierMessageEvent;
import com.android.okehomepartner.event.TalkEvent;
import com.android.okehomepartner.event.TestEvent;
import com.android.okehomepartner.ui.fragment.event.EventLogoutThread;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements SubscriberInfoIndex so EventBus can ask which methods of a class subscribe to events.
 * Every instance reads the same static table.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. A class that is not listed gets no answer here, even if
     * its superclass is listed.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument is shouldCheckSuperclass, which tells EventBus to go on looking up the
        // superclasses of this subscriber for more handlers.
        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.pay.MarginPayedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMarginRefresh", MarginFresh.class, ThreadMode.MAIN),
        }));

        // An entry without a ThreadMode uses the library default, POSTING, so the handler runs on
        // whatever thread posted the FormalUserInfo.
        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.mine.designer.fragment.DesignerDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.activity.SubaccountShowUiFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // Each handler in one class gets its own entry. EventBus resolves each entry by method
        // name plus event type, so renaming a handler or changing its parameter without updating
        // its string here makes registration fail for this class.
        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.mine.child.MineHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRefresh", Refresh.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHeaderEvent", HeaderChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshUserDetail", RefreshUserParther.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConfirmEvent", ConfirmEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.mine.supervision.fragment.ProjectGoingSupersitionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGoingRefresh", GoingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.views.self.SelfFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // The extra arguments set priority 0 and sticky true. Registering therefore also delivers
        // the most recent QueremsgEvent that was posted as sticky before registration.
        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", QueremsgEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.index.child.suppliers.fragment.MaterialSupplierFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("supplierMessageEvent", SupplierMessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.mine.foreman.activity.ProjectGoingForemanDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.mine.designer.fragment.DesignCaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCaseRefresh", CaseEvevt.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.home.SpecialIndexFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // Because lookups match the exact class, this entry is used when EventBus reaches
        // KFragment itself while walking up a registering subscriber's class hierarchy.
        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.mvp.KFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TestEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.mine.child.MineCaseDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCaseBack", CaseEvevt.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.home.TempIndexFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
            new SubscriberMethodInfo("ApplyEvent", ApplySuccessEvent.class, ThreadMode.MAIN),
        }));

        // receiveEventBus is sticky like the MainActivity handler, so a NotificaEvent posted as
        // sticky before this fragment registers is still delivered to it.
        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.index.child.IndexPushMessageListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("LogOutEvent", LogOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveEventBus", NotificaEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.mine.supervision.activity.ProjectGoingSupersitionDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.index.IndexTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // The method named onLoginOutEvent here accepts TalkEvent, not LoginOutEvent. The index
        // must follow each method's real parameter type, not its name.
        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.talk.child.TalkHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginOutEvent", TalkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FormalUserInfo.class),
        }));

        // The handler for EventLogoutThread runs on the main thread whichever thread posts the
        // event.
        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.mine.child.SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("LoginEvent", EventLogoutThread.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.android.okehomepartner.ui.fragment.mine.child.UserIdentityApplyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBusinessEvent", BusinessEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * HashMap.put replaces any earlier entry for the same class, so a class must be listed only
     * once, with all of its handlers in one array.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result means this index holds nothing for the class. EventBus then falls back to
        // its other indexes or to reflection for that class, so both branches below return exactly
        // what the map lookup gave.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
