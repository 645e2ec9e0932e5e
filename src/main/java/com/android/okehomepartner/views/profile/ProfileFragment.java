/*
 * Shows the logged-in user's profile, read once in init from UserManager's stored user data with
 * no network call. With no stored user it shows a toast and removes itself before touching any
 * field. Every text goes through setText, so an empty or missing value shows 未填写. The back button
 * only removes the fragment.
 */
package com.android.okehomepartner.views.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.ElvdouUserPermission;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.UserPartner;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.mvp.AppFragment;
import com.squareup.picasso.Picasso;

/**
 * 个人信息：the logged-in user's avatar, name, phone, sex, partner role, city and invite code, as
 * stored at login. SelfFragment opens it only for a logged-in user.
 */
public class ProfileFragment extends AppFragment implements View.OnClickListener {

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title)).setText("个人信息");
        // Read on every init, so a profile changed after login appears only once this fragment is
        // opened again.
        FormalUserInfo user = UserManager.getInstance().getUserData();
        // Stops before any field is filled, so every later line can take user as non-null.
        if (user == null) {
            showShortToast("请先登录");
            removeFragment();
            return;
        }
        UserPartner partner = user.getUserPartner();
        // With no avatar URL, Picasso is not called and the layout's own image stays.
        if (!TextUtils.isEmpty(user.getHeadImg())) {
            Picasso.with(getContext()).load(user.getHeadImg()).into((ImageView) view.findViewById(R.id.header_image));
        }
        setText(view, R.id.name_text, user.getName());
        setText(view, R.id.mobile_text, user.getMobile());
        // 1 男, 2 女, anything else is unset.
        setText(view, R.id.sex_text, user.getSex() == 1 ? "男" : user.getSex() == 2 ? "女" : null);
        // Role and city both come from the partner record; a user without one gets 未填写 in both
        // fields.
        setText(view, R.id.identity_text, partner == null ? null : ElvdouUserPermission.splitTitle(partner.getPartnership()));
        setText(view, R.id.city_text, partner == null ? null : partner.getCityName());
        setText(view, R.id.invite_text, user.getInviteCode());
    }

    /**
     * Null, "" and the literal text "null" all show 未填写: a mobile of "null" shows 未填写, and "138"
     * shows as 138.
     */
    private void setText(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(TextUtils.isEmpty(value) || "null".equals(value) ? "未填写" : value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            removeFragment();
        }
    }
}
