/*
 * Binds the views of a MinePersonDetailFragment from an inflated layout. The constructor looks up
 * the header image, casts it and sends its clicks to the fragment's onViewClick, then fills the
 * two top bar text fields; unbind clears these fields and removes the click listener.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.CircleImageView;

public class MinePersonDetailFragment_ViewBinding implements Unbinder {

    /**
     * Holds the bound fragment until unbind; null means the bindings were already cleared, so a
     * second unbind throws.
     */
    private MinePersonDetailFragment target;

    /**
     * Kept so unbind can remove the click listener that the constructor set on the header view.
     */
    private View headerView;

    @UiThread
    public MinePersonDetailFragment_ViewBinding(final MinePersonDetailFragment target, View source) {
        this.target = target;

        View view;
        // Throws if R.id.header is absent from the source view; the description string goes into
        // that error message.
        view = Utils.findRequiredView(source, R.id.header, "field 'mHeader' and method 'onViewClick'");
        target.mHeader = Utils.castView(view, R.id.header, "field 'mHeader'", CircleImageView.class);
        headerView = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so a double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick();
            }
        });
        target.topbar_textview_leftitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_leftitle, "field 'topbar_textview_leftitle'", TextView.class);
        target.topbar_textview_righttitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_righttitle, "field 'topbar_textview_righttitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePersonDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        target.topbar_textview_leftitle = null;
        target.topbar_textview_righttitle = null;

        // Removes the listener so the view no longer refers to the fragment after unbinding.
        headerView.setOnClickListener(null);
        headerView = null;
    }
}
