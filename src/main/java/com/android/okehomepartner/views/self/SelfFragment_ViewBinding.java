/*
 * Binds SelfFragment's seven view fields with ButterKnife and attaches debounced click listeners
 * to three views: the avatar, the login button and the settings entry. Each listener forwards to
 * target.onViewClick. The clickable views are also kept in binder fields so that unbind can detach
 * their listeners after it has nulled the fragment's fields. unbind works once, and a second call
 * throws.
 */
package com.android.okehomepartner.views.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.CircleImageView;

public class SelfFragment_ViewBinding implements Unbinder {
    private SelfFragment target;

    /**
     * These three fields are the only references unbind has to the clickable views; the settings
     * view has no fragment field at all.
     */
    private View view2131298486;
    private View view2131297176;
    private View view2131298028;

    @UiThread
    public SelfFragment_ViewBinding(final SelfFragment target, View source) {
        this.target = target;

        View view;
        // The avatar is both a bound field and a click source, so it is found once and then cast,
        // and the error text names both.
        view = Utils.findRequiredView(source, R.id.user_headerimg, "field 'mHeader' and method 'onViewClick'");
        target.mHeader = Utils.castView(view, R.id.user_headerimg, "field 'mHeader'", CircleImageView.class);
        view2131298486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Plain lookups with no listener; they throw if the id is missing or the view has the
        // wrong type.
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'mNickName'", TextView.class);
        target.mStarCount = Utils.findRequiredViewAsType(source, R.id.star_count, "field 'mStarCount'", RatingBar.class);
        view = Utils.findRequiredView(source, R.id.login, "field 'mLoginButton' and method 'onViewClick'");
        target.mLoginButton = Utils.castView(view, R.id.login, "field 'mLoginButton'", Button.class);
        view2131297176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'mFrameContent'", FrameLayout.class);
        target.mFrameDesign = Utils.findRequiredViewAsType(source, R.id.frame_design, "field 'mFrameDesign'", FrameLayout.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
        // No fragment field exists for the settings view, so it is only found and given a
        // listener; its binder field is the sole reference that remains.
        view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClick'");
        view2131298028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelfFragment target = this.target;
        // target doubles as the "still bound" marker; a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        target.mNickName = null;
        target.mStarCount = null;
        target.mLoginButton = null;
        target.mFrameContent = null;
        target.mFrameDesign = null;
        target.mConfirm = null;

        // The anonymous listeners capture target, so detaching them releases the fragment from the
        // views.
        view2131298486.setOnClickListener(null);
        view2131298486 = null;
        view2131297176.setOnClickListener(null);
        view2131297176 = null;
        view2131298028.setOnClickListener(null);
        view2131298028 = null;
    }
}
