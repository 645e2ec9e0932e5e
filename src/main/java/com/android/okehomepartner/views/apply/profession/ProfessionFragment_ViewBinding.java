/*
 * Connects a ProfessionFragment to the views of its inflated layout. The constructor stores each
 * found view in the fragment's fields and attaches click listeners, and unbind reverses both. Five
 * views forward taps to the single onViewClicked(View) method, so that method tells them apart by
 * the view it receives. The binding keeps only the fragment and those five clickable views, so
 * unbind can null the fields and then detach the listeners.
 */
package com.android.okehomepartner.views.apply.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.ClearEditText;

/**
 * Binds ProfessionFragment's form fields and sends taps on send, back, submit, city and sex
 * to onViewClicked. unbind may run once, when the view is torn down.
 */
public class ProfessionFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is null once unbind has run, which is how unbind detects a second
     * call.
     */
    private ProfessionFragment target;

    /**
     * These five fields hold the clickable views only so that unbind can still remove their
     * listeners after the fragment's fields are nulled.
     */
    private View viewBack;
    private View viewCity;
    private View viewSend;
    private View viewEtSex;
    private View viewSubmit;

    /**
     * Every lookup is required: a layout without one of these ids, or with a view of another
     * type, makes this constructor throw IllegalStateException naming the field or method.
     */
    @UiThread
    public ProfessionFragment_ViewBinding(final ProfessionFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener.
        View view;
        // Utils here is ButterKnife's internal helper from the import, not the app's Utils in the
        // utils package; the quoted text appears only in the exception message when a lookup
        // fails.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // Clickable views are found untyped first and then cast with castView, so the same View
        // object can be stored in the field and given a listener; castView throws when the view is
        // not a TextView.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
        viewBack = view;
        // ButterKnife's debouncing listener drops clicks that arrive before its posted re-enable
        // has run on the main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the tapped view, so onViewClicked must check its id to
                // know whether back, city, send, sex or submit was pressed.
                target.onViewClicked(p0);
            }
        });
        target.mCodeWrapper = Utils.findRequiredViewAsType(source, R.id.codeWrapper, "field 'mCodeWrapper'", PercentRelativeLayout.class);
        target.mPhoneWrapper = Utils.findRequiredViewAsType(source, R.id.phoneWrapper, "field 'mPhoneWrapper'", PercentFrameLayout.class);
        // The radio buttons get no listener here, so the fragment sees their state only when it
        // reads these fields.
        target.mAn = Utils.findRequiredViewAsType(source, R.id.an, "field 'mAn'", RadioButton.class);
        target.mMu = Utils.findRequiredViewAsType(source, R.id.mu, "field 'mMu'", RadioButton.class);
        target.mWa = Utils.findRequiredViewAsType(source, R.id.wa, "field 'mWa'", RadioButton.class);
        target.mYou = Utils.findRequiredViewAsType(source, R.id.you, "field 'mYou'", RadioButton.class);
        target.mWater = Utils.findRequiredViewAsType(source, R.id.water, "field 'mWater'", RadioButton.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'mNickName'", ClearEditText.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", ClearEditText.class);
        // city is an edit field that also gets a click listener, so a tap on it reaches
        // onViewClicked as well.
        view = Utils.findRequiredView(source, R.id.city, "field 'mCity' and method 'onViewClicked'");
        target.mCity = Utils.castView(view, R.id.city, "field 'mCity'", ClearEditText.class);
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", ClearEditText.class);
        target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", ClearEditText.class);
        target.mMale = Utils.findRequiredViewAsType(source, R.id.male, "field 'mMale'", RadioButton.class);
        target.mFemale = Utils.findRequiredViewAsType(source, R.id.female, "field 'mFemale'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'onViewClicked'");
        target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", TextView.class);
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.code_title = Utils.findRequiredViewAsType(source, R.id.code_title, "field 'code_title'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_ago = Utils.findRequiredViewAsType(source, R.id.tv_ago, "field 'tv_ago'", TextView.class);
        // et_sex is checked only as an EditText, unlike the ClearEditText fields above, and a tap
        // on it also goes to onViewClicked.
        view = Utils.findRequiredView(source, R.id.et_sex, "field 'et_sex' and method 'onViewClicked'");
        target.et_sex = Utils.castView(view, R.id.et_sex, "field 'et_sex'", EditText.class);
        viewEtSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // submit has no fragment field, so only its listener is bound, and the View is kept in
        // viewSubmit for unbind.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A subclass that overrides unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProfessionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a second unbind fails at the check above
        // instead of calling setOnClickListener on the nulled view fields.
        this.target = null;

        // Nulling the fragment's fields lets the old view tree be collected while the fragment
        // object stays alive; code that reads these fields after unbind gets null.
        target.mTitle = null;
        target.mBack = null;
        target.mCodeWrapper = null;
        target.mPhoneWrapper = null;
        target.mAn = null;
        target.mMu = null;
        target.mWa = null;
        target.mYou = null;
        target.mWater = null;
        target.mNickName = null;
        target.mPhone = null;
        target.mCity = null;
        target.mCode = null;
        target.mAge = null;
        target.mMale = null;
        target.mFemale = null;
        target.mSend = null;
        target.code_title = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_city = null;
        target.tv_sex = null;
        target.tv_ago = null;
        target.et_sex = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment, which they
        // captured from the final constructor parameter.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewEtSex.setOnClickListener(null);
        viewEtSex = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
