package com.android.okehomepartner.views.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

/**
 * Binds SelfDesignFragment to its inflated views with ButterKnife. The constructor looks up each
 * of the fourteen fields by id under source. It stores twelve clickable views in their own fields
 * and gives each one a DebouncingOnClickListener that calls target.onViewClick. unbind reverses
 * this: it drops the target, nulls the fragment's view fields and detaches all twelve listeners.
 * It may run only once per binder, because a second call finds target null and throws.
 */
public class SelfDesignFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind; unbind uses the null value as its marker that the bindings are
     * already cleared.
     */
    private SelfDesignFragment target;

    /**
     * Each of these fields keeps one clickable view after the fragment's own fields are nulled, so
     * unbind can still reach it and remove its listener.
     */
    private View view2131297264;
    private View view2131297322;
    private View view2131297317;
    private View view2131297315;
    private View view2131297314;
    private View view2131297297;
    private View view2131297300;
    private View view2131297260;
    private View view2131297258;
    private View view2131297268;
    private View view2131297321;
    private View view2131297302;

    /**
     * Must run on the main thread, with source being the root of the fragment's inflated layout;
     * the fragment's fields are usable only after this returns.
     */
    @UiThread
    public SelfDesignFragment_ViewBinding(final SelfDesignFragment target, View source) {
        this.target = target;

        View view;
        // The two wrapper rows get no listener; findRequiredViewAsType throws if the id is missing
        // or the view is not a LinearLayout, and the quoted text names the field in that error.
        target.mProjectWrapper = Utils.findRequiredViewAsType(source, R.id.mine_project_wrapper, "field 'mProjectWrapper'", LinearLayout.class);
        target.mMessageWrapper = Utils.findRequiredViewAsType(source, R.id.mine_message_wrapper, "field 'mMessageWrapper'", LinearLayout.class);
        // Each clickable entry follows the same four steps: find the view, cast it into the
        // fragment field, keep it in a binder field and attach the listener. The local variable is
        // reused, so the binder field is what stays.
        view = Utils.findRequiredView(source, R.id.mine_shou_tong, "field 'mTong' and method 'onViewClick'");
        target.mTong = Utils.castView(view, R.id.mine_shou_tong, "field 'mTong'", LinearLayout.class);
        view2131297315 = view;
        // ButterKnife's debouncing listener ignores further clicks on debounced views until its
        // re-enable has been posted back on the main thread, so a quick double tap reaches
        // onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view itself, so onViewClick can tell entries apart by id.
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_shou_ping, "field 'mPing' and method 'onViewClick'");
        target.mPing = Utils.castView(view, R.id.mine_shou_ping, "field 'mPing'", LinearLayout.class);
        view2131297314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The field name and the id differ here (mAlreadyQiang with mine_project_q); the error
        // text uses the field name, so a missing view is reported under that name.
        view = Utils.findRequiredView(source, R.id.mine_project_q, "field 'mAlreadyQiang' and method 'onViewClick'");
        target.mAlreadyQiang = Utils.castView(view, R.id.mine_project_q, "field 'mAlreadyQiang'", LinearLayout.class);
        view2131297302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_project_design, "field 'mProjectDesign' and method 'onViewClick'");
        target.mProjectDesign = Utils.castView(view, R.id.mine_project_design, "field 'mProjectDesign'", LinearLayout.class);
        view2131297297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Likewise mAlreadyQian is bound to mine_already_q, not to mine_project_q.
        view = Utils.findRequiredView(source, R.id.mine_already_q, "field 'mAlreadyQian' and method 'onViewClick'");
        target.mAlreadyQian = Utils.castView(view, R.id.mine_already_q, "field 'mAlreadyQian'", LinearLayout.class);
        view2131297258 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_already_shi, "field 'mAlreadyShi' and method 'onViewClick'");
        target.mAlreadyShi = Utils.castView(view, R.id.mine_already_shi, "field 'mAlreadyShi'", LinearLayout.class);
        view2131297260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_project_over, "field 'mAlreadyOver' and method 'onViewClick'");
        target.mAlreadyOver = Utils.castView(view, R.id.mine_project_over, "field 'mAlreadyOver'", LinearLayout.class);
        view2131297300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_design_tools, "field 'mDesignTools' and method 'onViewClick'");
        target.mDesignTools = Utils.castView(view, R.id.mine_design_tools, "field 'mDesignTools'", LinearLayout.class);
        view2131297268 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_tui_team, "field 'mTeam' and method 'onViewClick'");
        target.mTeam = Utils.castView(view, R.id.mine_tui_team, "field 'mTeam'", LinearLayout.class);
        view2131297322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_tui_fen, "field 'mFen' and method 'onViewClick'");
        target.mFen = Utils.castView(view, R.id.mine_tui_fen, "field 'mFen'", LinearLayout.class);
        view2131297321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_star, "field 'mStar' and method 'onViewClick'");
        target.mStar = Utils.castView(view, R.id.mine_star, "field 'mStar'", LinearLayout.class);
        view2131297317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Last clickable entry; after this returns, all twelve listeners are live and all fourteen
        // fields are set.
        view = Utils.findRequiredView(source, R.id.mine_case, "field 'mCase' and method 'onViewClick'");
        target.mCase = Utils.castView(view, R.id.mine_case, "field 'mCase'", LinearLayout.class);
        view2131297264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Called when the fragment's views go away. Order matters: clearing target first makes any
     * later call throw, and the fragment fields are nulled before the listeners are detached.
     */
    @Override
    @CallSuper
    public void unbind() {
        SelfDesignFragment target = this.target;
        // A second unbind fails here with IllegalStateException instead of clearing fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views from a layout that is being
        // torn down.
        target.mProjectWrapper = null;
        target.mMessageWrapper = null;
        target.mTong = null;
        target.mPing = null;
        target.mAlreadyQiang = null;
        target.mProjectDesign = null;
        target.mAlreadyQian = null;
        target.mAlreadyShi = null;
        target.mAlreadyOver = null;
        target.mDesignTools = null;
        target.mTeam = null;
        target.mFen = null;
        target.mStar = null;
        target.mCase = null;

        // Each anonymous listener captures the final target parameter, so removing it stops the
        // view from holding on to the fragment.
        view2131297315.setOnClickListener(null);
        view2131297315 = null;
        view2131297314.setOnClickListener(null);
        view2131297314 = null;
        view2131297302.setOnClickListener(null);
        view2131297302 = null;
        view2131297297.setOnClickListener(null);
        view2131297297 = null;
        view2131297258.setOnClickListener(null);
        view2131297258 = null;
        view2131297260.setOnClickListener(null);
        view2131297260 = null;
        view2131297300.setOnClickListener(null);
        view2131297300 = null;
        view2131297268.setOnClickListener(null);
        view2131297268 = null;
        view2131297322.setOnClickListener(null);
        view2131297322 = null;
        view2131297321.setOnClickListener(null);
        view2131297321 = null;
        view2131297317.setOnClickListener(null);
        view2131297317 = null;
        // After this, the binder holds no views and no target.
        view2131297264.setOnClickListener(null);
        view2131297264 = null;
    }
}
