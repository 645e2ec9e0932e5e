/*
 * Holds app-wide keys, codes and defaults as static fields, including the preference keys that are
 * read and written through SharedPreferanceUtils. Most values are literals, but TOKEN,
 * DEVICETOKEN, APPVERSION and Times are computed once, when the class is first loaded. The
 * non-final fields are shared mutable state: any class can reassign them, and every reader then
 * sees the new value.
 */
package com.android.okehomepartner.constants;

import android.os.Build;

import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.utils.DeviceUtil;

public class Constants {
    /**
     * Key names for entries in the preference store named by SHARED_PREFERENCE_NAME; changing a
     * string orphans the values already saved under it.
     */
    public final static String SHARED_PREFERENCE_ISLOGIM = "isLogin";
    public final static String SHARED_PREFERENCE_NICKNAME = "nickName";
    public final static String SHARED_PREFERENCE_HEADERIMG = "headerimg";
    public final static String SHARED_PERFERENCE_TEL_NUM = "tel_num";
    public final static String SHARED_PERFERENCE_STATE = "state";
    public final static String SHARED_PERFERENCE_SIGNIN = "signinData";
    public final static String SHARED_PREFERENCE_APP_OPEN_COUNT = "APP_OPEN_TIME";

    public final static String SHARED_PREFERENCE_APP_VERSION = "VERSION";

    public final static String SHARED_PERFERENCE_GRABASINGLENUM = "grabasinglenum";
    public final static String SHARED_PERFERENCE_RONGYUNTOKEN = "rongtoken";
    public final static String SHARED_PERFERENCE_TOKEN = "token";
    public final static String SHARED_PERFERENCE_ROLEADUIT = "roleaduit";
    public final static String SHARED_PERFERENCE_HASNEWVERSION = "hasnewversion";
    public final static String SHARED_PERFERENCE_USERINFO = "userinfo";
    public final static String SHARED_PERFERENCE_USEROLE = "userrole";
    public final static String SHARED_PERFERENCE_FLAG = "flag";
    public final static String SHARED_PERFERENCE_SELECTCITY = "selectcity";
    public final static String SHARED_PERFERENCE_ACTIONSHARETITLE = "action_sharetitle";
    public final static String SHARED_PERFERENCE_ARTICLESHARETITLE = "article_sharetitle";
    public final static String SHARED_PERFERENCE_MALlSHARETITLE = "mall_sharetitle";
    public final static String SHARED_PERFERENCE_DEVICETOKEN = "devicetoken";
    public static double SCREENSIZE = 5.0;

    /**
     * Download state flags; only the two values 0 and 1 are defined.
     */
    public static final int DOWNLOADING = 0;
    public static final int DOWNLOAD_COMPLETE = 1;

    public final static String SHARED_PREFERENCE_NAME = "okehomepartner.shared";

    public static final String SPLIT = ":";

    public static final String APK_NAME = "绿豆合伙人";

    /**
     * Read from preferences once at class initialization, so ElvdouParterApplication must already
     * have a context when Constants is first touched, and later token changes appear here only if
     * this field is reassigned.
     */
    public static String TOKEN = new SharedPreferanceUtils(
            ElvdouParterApplication.getContext()).getToken();
    public static String SIGN = "";

    /**
     * OS release, app version and model are device facts captured at class load.
     */
    public static String VERSION = android.os.Build.VERSION.RELEASE;
    public static String PLAFORM = "2";
    public static String APPVERSION = DeviceUtil
            .getVersionName(ElvdouParterApplication.getContext());
    public static String MOBILEMODEL = android.os.Build.MODEL;
    // Unix time in seconds, taken once when the class is loaded
    public static String Times = System.currentTimeMillis() / 1000 + "";
    public static String YOUMENG_APPKEY = "YOUR_UMENG_APPKEY";
    public static final String ChannelCode = "xiaomi";
    /**
     * Copies the Times string at load; reassigning TIME later leaves Times unchanged.
     */
    public static String TIME = Times;
    public static final int TIME_OUT = 10;
    public static String CITY = "北京市";
    /**
     * Snapshot of the stored device token, with the same load-time rule as TOKEN.
     */
    public static String DEVICETOKEN = new SharedPreferanceUtils(
            ElvdouParterApplication.getContext()).getDeviceToken();
    public static int PID = 0;
    /**
     * Paging defaults are kept as strings, starting at page "0" with "10" items per page.
     */
    public static String PAGENO = "0";
    public static String PAGESIZE = "10";
    public static String STORETITLE = "";
    public static String CLIENT = "1";
    public static String MARK = "1";
    public static String ACITIVTYMARK = "4";
    public static final int GOMAINACTIVITY = 1;
    public static final int GOAPPGUIDEACTIVITY = 2;
    public static float ANDROID_WIDTH = 480;
    public static float ANDROID_HEIGHT = 800;
    public static int LISTITEMNUMS = 10;
    /**
     * Status codes are held as strings, so they must be compared with equals rather than ==.
     */
    public static String STATUSOK = "N000000";
    public static String STATUSERROR = "E000000";
    public static String STATUSTOKENERROR = "10161002";
    public static String CITYCODE = "";
    /**
     * Effect identifiers numbered consecutively from 0 to 3.
     */
    public static final int defEffect = 0;
    public static final int scaleEffect = 1;
    public static final int alphaEffect = 2;
    public static final int translationEffect = 3;
    /**
     * Local notification action codes, 1 to 5, with no two equal.
     */
    public static final int UPDATE_LOCAL_NOTIFICATION = 1;
    public static final int CREATE_LOCAL_NOTIFICATION = 2;
    public static final int ADD_LOCAL_NOTIFICATION = 3;
    public static final int CLEAR_LOCAL_NOTIFICATION = 4;
    public static final int DELETE_LOCAL_NOTIFICATION = 5;
    public final static boolean IS_SHOW_LOG_CONSTANTS = false;
    public final static int ELVDOU_TOKENEXPIREDCODE = 666;
    public final static int ELVDOU_REGETTOKENCODE = 888;

    /**
     * Two distinct values, so a result can be matched back to either the camera or the
     * picture-library source.
     */
    public static final int GET_PIC_FROM_CAMERA = 0x1111;
    public static final int GET_PIC_FROM_PIC_LIB = 0x2222;

    public static final int ASINGLE_MSG_COUNT = 0;
    public static final int GETPROJECT_MSG_COUNT = 0;
}
