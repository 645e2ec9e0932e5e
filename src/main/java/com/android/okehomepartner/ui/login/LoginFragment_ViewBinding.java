/*
 * Connects a LoginFragment to the views in its layout. The constructor looks up each view by id
 * and stores it in the fragment's fields. It also puts a click listener on cancel, send and submit
 * that forwards the tapped view to the fragment's onClick. The binding keeps its own references to
 * those three views so that unbind can detach their listeners. The fragment's fields are set here
 * and nulled by unbind, so they hold views only between the two calls.
 */
package com.android.okehomepartner.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.ClearEditText;

/**
 * Binds LoginFragment's fields (phone, code, agreement box) and sends taps on cancel, send and
 * submit to onClick. unbind may run once, when the view is torn down.
 */
public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * These are kept only so unbind can remove their listeners; the cancel view has no fragment
     * field of its own.
     */
    private View viewSend;
    private View viewSubmit;
    private View viewCancel;

    /**
     * Every lookup is required: a layout without one of these ids, or with a view of another
     * type, makes this constructor throw IllegalStateException naming the field or method.
     */
    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_im, "field 'mCheckBox'", CheckBox.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", ClearEditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", ClearEditText.class);
        // Send is both a field and a click target, so it is found untyped, then cast, and that
        // same View gets the listener.
        view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'onClick'");
        target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", TextView.class);
        viewSend = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread has
        // moved past the click it just handled. All three listeners call the same onClick, which
        // has to tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
        target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that any later unbind stops at the check above.
        this.target = null;

        target.mCheckBox = null;
        target.mPhone = null;
        target.mCode = null;
        target.mSend = null;
        target.mSubmit = null;
        target.mDetail = null;

        // Listeners are taken off the views themselves because each listener holds the fragment.
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
