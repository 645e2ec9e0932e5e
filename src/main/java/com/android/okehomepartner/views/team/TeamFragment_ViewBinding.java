/*
 * Connects TeamFragment to its layout. The constructor looks up each view in source, stores it on
 * the fragment's fields, and gives the back button and the three tabs click listeners that forward
 * to target.onViewClicked. The four clickable views are also kept here, so unbind can detach their
 * listeners after the fragment's fields are nulled. unbind clears the fragment's fields and then
 * this binding's own references.
 */
package com.android.okehomepartner.views.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds TeamFragment's tabs, lists and empty view and sends taps on back and the three tabs
 * to onViewClicked. unbind may run once, when the view is torn down.
 */
public class TeamFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind call is detected.
     */
    private TeamFragment target;

    /**
     * Held here rather than read back from target, because unbind nulls target's fields before it
     * removes the listeners.
     */
    private View viewBack;
    private View viewDirect;
    private View viewIndirect;
    private View viewGroup;

    /**
     * Every lookup is required: a layout without one of these ids, or with a view of another
     * type, makes this constructor throw IllegalStateException naming the field or method.
     */
    @UiThread
    public TeamFragment_ViewBinding(final TeamFragment target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.teamList, "field 'refreshLayout'", PullToRefreshListView.class);
        // findRequiredView keeps the plain View for the listener and for viewBack. castView then
        // checks the type before the field is assigned.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
        viewBack = view;
        // ButterKnife's DebouncingOnClickListener passes one click on and ignores more clicks
        // until the main thread has handled that one, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.direct, "field 'mDirect' and method 'onViewClicked'");
        target.mDirect = Utils.castView(view, R.id.direct, "field 'mDirect'", RadioButton.class);
        viewDirect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.indirect, "field 'mIndirect' and method 'onViewClicked'");
        target.mIndirect = Utils.castView(view, R.id.indirect, "field 'mIndirect'", RadioButton.class);
        viewIndirect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title takes no click, so it is looked up and cast in one step and no view is kept
        // for unbind.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group, "field 'group' and method 'onViewClicked'");
        target.group = Utils.castView(view, R.id.group, "field 'group'", RadioButton.class);
        viewGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three are stored as plain Views, so no type check is made on them.
        target.view_left = Utils.findRequiredView(source, R.id.view_left, "field 'view_left'");
        target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
        target.view_right = Utils.findRequiredView(source, R.id.view_right, "field 'view_right'");
        target.recycleGroup = Utils.findRequiredViewAsType(source, R.id.recycle_group, "field 'recycleGroup'", RecyclerView.class);
        target.lv_not_data_rootview = Utils.findRequiredView(source, R.id.lv_not_data_rootview, "field 'lv_not_data_rootview'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the fragment reachable for the nulling below after this.target is
        // cleared.
        TeamFragment target = this.target;
        // A second unbind call, or one made after the fields are cleared, fails here and changes
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mBack = null;
        target.mDirect = null;
        target.mIndirect = null;
        target.mTitle = null;
        target.group = null;
        target.view_left = null;
        target.viewCenter = null;
        target.view_right = null;
        target.recycleGroup = null;
        target.lv_not_data_rootview = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the fragment alive.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDirect.setOnClickListener(null);
        viewDirect = null;
        viewIndirect.setOnClickListener(null);
        viewIndirect = null;
        viewGroup.setOnClickListener(null);
        viewGroup = null;
    }
}
