/*
 * Wraps one private preferences file, okehomepartner.shared, with a getter and setter per key, so
 * screens read and write login, user, share-title, city and per-client state through fixed key
 * names. Each setter puts a value through the shared editor and commits it at once. Each getter
 * reads with a default of empty string, zero, false or "0", so a key never written gives that
 * default, while getUserInfo gives null. The user object is stored as Java-serialized bytes in
 * Base64 text. The open-count pair uses a key chosen at construction, and three pairs build keys
 * from a caller's position or id.
 */
package com.android.okehomepartner.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 轻量级数据存储
 */

public class SharedPreferanceUtils {
    /**
     * Both stay null when the constructor gets a null Context, and every getter and setter
     * dereferences them, so a non-null Context is a precondition of use.
     */
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;
    /**
     * Holds only the value last read by getActivityOpenCount; nothing else in this class reads it.
     */
    private int opencount = 0;
    /**
     * Key under which the open count is stored; only the two-argument constructor sets it, so it
     * stays null with the one-argument constructor.
     */
    private String shared_preferences_flag = null;

    /**
     * Opens the file by a fixed name in private mode, so every instance works on the same stored
     * data.
     */
    public SharedPreferanceUtils(Context context) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(
                    "okehomepartner.shared", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
    }

    public SharedPreferanceUtils(String flag, Context context) {
        this(context);
        shared_preferences_flag = flag;
        // Takes a second editor in place of the one from this(context); with a null Context this
        // call throws NullPointerException, because sharedPreferences stayed null.
        editor = sharedPreferences.edit();
    }

    /**
     * 获取当前版本号
     */
    public String getAppVersion() {
        // An empty string means no version has been saved yet.
        String version = sharedPreferences.getString("VERSION", "");
        return version;
    }

    /**
     * 设置当前版本号
     *
     * @param version
     */
    public void setAppVersion(String version) {
        editor.putString("VERSION", version);
        // commit() writes to disk synchronously on the calling thread before returning; every
        // setter in this class does the same.
        editor.commit();
    }


    public int getActivityOpenCount() {
        // Reads under the constructor's flag key, so instances built with different flags keep
        // separate counts; 0 when never saved.
        opencount = sharedPreferences.getInt(shared_preferences_flag, 0);
        return opencount;
    }

    /**
     * Stores count as given rather than adding to the stored value: after getActivityOpenCount
     * returns 3, the caller passes 4 to record one more opening.
     */
    public void addActivityOpenCount(int count) {
        editor.putInt(shared_preferences_flag, count);
        editor.commit();
    }


    /**
     * 判断是否有新版本
     */
    public void setHasNewVersion(String hasNew) {
        editor.putString("hasnewversion", hasNew);
        editor.commit();
    }

    public String getHasNewVersion() {
        // Defaults to "0", not an empty string, when no value has been saved.
        String hasNew = sharedPreferences.getString("hasnewversion", "0");
        return hasNew;
    }

    /**
     * 登陆的手机号
     *
     * @param phoneNum
     */
    public void setPhoneNum(String phoneNum) {
        editor.putString("tel_num", phoneNum);
        editor.commit();
    }

    public String getPhoneNum() {
        String phoneNum = sharedPreferences.getString("tel_num", "");
        return phoneNum;
    }

    /**
     * 在线的用户信息
     */
    public void setSaveUserInfo(FormalUserInfo formalUserInfo) {
        // Serializes the whole object in memory with Java serialization, then stores it as Base64
        // text, since preferences hold only simple values; FormalUserInfo must be Serializable.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // If writing fails, for example with NotSerializableException, the catch below
            // swallows it and the earlier userinfo value stays as it was.
            oos.writeObject(formalUserInfo);
            String userInfo = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            editor.putString("userinfo", userInfo);
            editor.commit();

        } catch (Exception e) {
        }

        // Runs after the try block, so the message is logged whether or not the value was written.
        LogUtils.i("ok", "存储成功");

    }

    /**
     * 获取用户信息
     */
    public FormalUserInfo getUserInfo() {
        // With nothing saved, the empty string decodes to zero bytes, the ObjectInputStream
        // constructor throws EOFException while reading the stream header, and the method returns
        // null; callers must handle null.
        String suserallinfo = sharedPreferences.getString("userinfo", "");
        byte[] userData = Base64.decode(suserallinfo.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(userData);
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            ois = new ObjectInputStream(bais);
            try {
                // ClassNotFoundException is caught here, so the outer handlers see only stream
                // errors; obj stays null in every failure case.
                obj = ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null obj passes the cast and is returned as null.
        FormalUserInfo login = (FormalUserInfo) obj;
        return login;
    }

    /**
     * 判断用户是否登录过
     *
     * @param key
     */
    public void setIsLogin(String key) {
        editor.putString("isLogin", key);
        editor.commit();
    }

    public String getIsLogin() {
        String key = sharedPreferences.getString("isLogin", "");
        return key;
    }

    /**
     * 用户头像
     *
     * @param headerImg
     */
    public void setHeaderImg(String headerImg) {
        editor.putString("headerimg", headerImg);
        editor.commit();
    }

    public String getHeaderImg() {
        String headerImg = sharedPreferences.getString("headerimg", "");
        return headerImg;
    }


    /**
     * 昵称
     *
     * @param nickName
     */
    public void setNickName(String nickName) {
        editor.putString("nickName", nickName);
        editor.commit();
    }

    public String getNickName() {
        String nickName = sharedPreferences.getString("nickName", "");
        return nickName;
    }

    /**
     * token的存储
     *
     * @param token
     */
    public void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    public String getToken() {
        String token = sharedPreferences.getString("token", "");
        return token;
    }

    public void setFlag(Boolean flag) {
        editor.putBoolean("flag", flag);
        editor.commit();
    }

    public Boolean getFlag() {
        // Returned boxed as Boolean; false when never set.
        boolean flag = sharedPreferences.getBoolean("flag", false);
        return flag;
    }

    //选择城市
    public void setSelectCity(String City) {
        editor.putString("selectcity", City);
        editor.commit();
    }

    public String getSelectCity() {
        String selectcity = sharedPreferences.getString("selectcity", "");
        return selectcity;
    }

    //行动的分享的标题
    public void setActionShareTitle(String sharetitle) {
        editor.putString("action_sharetitle", sharetitle);
        editor.commit();
    }

    public String getActionShareTitle() {
        String action_sharetitle = sharedPreferences.getString("action_sharetitle", "");
        return action_sharetitle;
    }

    //商城的标题
    public void setMallShareTitle(String sharetitle) {
        editor.putString("mall_sharetitle", sharetitle);
        editor.commit();
    }

    public String getMallShareTitle() {
        String mall_sharetitle = sharedPreferences.getString("mall_sharetitle", "");
        return mall_sharetitle;
    }

    //资讯标题
    public void setArticleShareTitle(String sharetitle) {
        editor.putString("article_sharetitle", sharetitle);
        editor.commit();
    }

    public String getArticleShareTitle() {
        String article_sharetitle = sharedPreferences.getString("article_sharetitle", "");
        return article_sharetitle;
    }

    //签到存储
    public void setSignIn(String signin) {
        editor.putString("signinData", signin);
        editor.commit();
    }

    public String getSignIn() {
        String signinData = sharedPreferences.getString("signinData", "");
        return signinData;
    }

    //存储devicetoken
    public void setDeviceToken(String devicetoken) {
        editor.putString("devicetoken", devicetoken);
        editor.commit();
    }

    public String getDeviceToken() {
        String devicetoken = sharedPreferences.getString("devicetoken", "");
        return devicetoken;
    }

    public void setRongyunToken(String rongtoken) {
        editor.putString("rongtoken", rongtoken);
        editor.commit();
    }

    public String getRongyunToken() {
        String rongtoken = sharedPreferences.getString("rongtoken", "");
        return rongtoken;
    }

    //存储当前的角色
    public void setUseRole(String role) {
        editor.putString("userrole", role);
        editor.commit();
    }

    public String getUseRole() {
        String userrole = sharedPreferences.getString("userrole", "");
        return userrole;
    }

    public void setGrabasingleNum(int grabasingle) {
        editor.putInt("grabasinglenum", grabasingle);
        editor.commit();
    }

    public int getGrabasingleNum() {
        int grabasingle = sharedPreferences.getInt("grabasinglenum", 0);
        return grabasingle;
    }

    public void setRoleAduit(String raduit) {
        editor.putString("roleaduit", raduit);
        editor.commit();
    }

    public String getRoleAduit() {
        String roleaduit = sharedPreferences.getString("roleaduit", "");
        return roleaduit;
    }

    //每个客户的状态，要传position区分哪个客户
    public void setClientSharedweb(int position, int state) {
        // One key per list position: position 3 gives key clientsharedweb3.
        editor.putInt("clientsharedweb" + position, state);
        editor.commit();
    }

    public int getClientSharedweb(int position) {
        // 0 for a position never stored.
        int clientshared = sharedPreferences.getInt("clientsharedweb" + position, 0);
        return clientshared;
    }

    //融云相关的状态
    public void setTeamRrongyun(int teamRrongyun) {
        editor.putInt("teamrongyun", teamRrongyun);
        editor.commit();
    }

    public int getTeamRrongyun() {
        int teamrongyun = sharedPreferences.getInt("teamrongyun", 0);
        return teamrongyun;
    }

    /**
     * 存储联系客户打电话的状态
     */
    public void setCallPhone(String id, int num) {
        // Prefixes the id: id 17 gives key callphone17.
        editor.putInt("callphone" + id, num);
        editor.commit();
    }

    public int getCallPhone(String id) {
        int isCall = sharedPreferences.getInt("callphone" + id, 0);
        return isCall;
    }

    /**
     * 存储联系客户发短信的状态
     */
    public void setCallMsg(String id, int num) {
        // Uses the raw id as the whole key with no prefix, so id 17 is stored under key 17 and
        // does not share an entry with setCallPhone for the same id.
        editor.putInt(id, num);
        editor.commit();
    }

    public int getCallMsg(String id) {
        int isCallMsg = sharedPreferences.getInt(id, 0);
        return isCallMsg;
    }
}
