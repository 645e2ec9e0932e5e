package com.android.okehomepartner.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.UserPartner;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.SPUtils;

/**
 * The logged-in user, kept in the two stores the screens read: SharedPreferanceUtils (serialized
 * user, token) and SPUtils (user JSON, token). saveUserData(null) logs the user out of both.
 */
public class UserManager {
    private static UserManager sInstance;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    private static Context context() {
        return ElvdouParterApplication.getContext();
    }

    public synchronized void saveUserData(FormalUserInfo userInfo) {
        new SharedPreferanceUtils(context()).setSaveUserInfo(userInfo);
        SPUtils.saveUserInfo(context(), userInfo);
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public synchronized FormalUserInfo getUserData() {
        FormalUserInfo user = null;
        String stored = context().getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(Constants.SHARED_PERFERENCE_USERINFO, "");
        if (!TextUtils.isEmpty(stored)) {
            user = new SharedPreferanceUtils(context()).getUserInfo();
        }
        if (user == null) {
            user = JsonUtils.object((String) SPUtils.get(context(), SPUtils.KEY_USER_INFO, ""), FormalUserInfo.class);
        }
        return user;
    }

    /**
     * The token saved at login, "" when logged out.
     */
    public String getToken() {
        String token = (String) SPUtils.get(context(), "token", "");
        if (TextUtils.isEmpty(token)) {
            token = new SharedPreferanceUtils(context()).getToken();
        }
        return token == null ? "" : token;
    }

    private UserPartner partner() {
        FormalUserInfo user = getUserData();
        return user == null ? null : user.getUserPartner();
    }

    /**
     * The role applied for or held (0-7, 35), -1 without an application.
     */
    public int getPartnership() {
        UserPartner partner = partner();
        return partner == null ? -1 : partner.getPartnership();
    }

    /**
     * 0 under review, 1 approved, 2 refused; -1 without an application.
     */
    public int getAudit() {
        UserPartner partner = partner();
        return partner == null ? -1 : partner.getAudit();
    }

    /**
     * True for an approved partner.
     */
    public boolean isPartner() {
        UserPartner partner = partner();
        return partner != null && partner.getAudit() == 1;
    }
}
