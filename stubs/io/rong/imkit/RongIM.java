// Stand-in for the RongCloud IM kit (no IM service): local connect, user-info provider/cache, conversations opened here, startGroupChat via a rong:// VIEW intent.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static LocationProvider sLocationProvider;

    private String mConnectedUserId;
    private UserInfo mCurrentUserInfo;
    private boolean mMessageAttachedUserInfo;
    private final Map<String, UserInfo> mUserCache = new HashMap<>();
    private final List<Conversation> mConversations = new ArrayList<>();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onFailure(String msg);
        }
    }

    /** Sets up the kit's image loader. */
    public static void init(Context context) {
        // Unlike the real kit's init, this configures nothing of the IM service itself.
        io.rong.imageloader.core.ImageLoader.getInstance().init(io.rong.imageloader.core.ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** A blank token is refused (onTokenIncorrect); any other connects, the token standing for the user id. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                // Unlike the real kit, which checks the token with the RongCloud server and
                // reports the user id the server gives back, this stub accepts any non-empty
                // token, keeps the token itself as the connected user id and passes it to
                // onSuccess.
                synchronized (INSTANCE) {
                    INSTANCE.mConnectedUserId = token;
                }
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void setLocationProvider(LocationProvider provider) {
        sLocationProvider = provider;
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            mUserCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public synchronized void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public synchronized void setMessageAttachedUserInfo(boolean state) {
        mMessageAttachedUserInfo = state;
    }

    /** Cached user info, else asked of the provider (and cached when the provider was set with caching). */
    public UserInfo getUserInfo(String userId) {
        synchronized (this) {
            if (mUserCache.containsKey(userId)) {
                return mUserCache.get(userId);
            }
        }
        UserInfo info = sUserInfoProvider == null ? null : sUserInfoProvider.getUserInfo(userId);
        if (info != null && sCacheUserInfo) {
            refreshUserInfoCache(info);
        }
        return info;
    }

    /** Opens the conversation screen: VIEW rong://PACKAGE/conversation/group?targetId=..&title=.. within this app. */
    public void startGroupChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        synchronized (this) {
            Conversation found = null;
            for (Conversation c : mConversations) {
                if (c.getConversationType() == Conversation.ConversationType.GROUP && c.getTargetId().equals(targetId)) {
                    found = c;
                }
            }
            if (found == null) {
                mConversations.add(Conversation.obtain(Conversation.ConversationType.GROUP, targetId, title));
            } else {
                found.setConversationTitle(title);
            }
        }
        context.startActivity(intent);
    }

    /** The conversations opened on this device of the given types; an error when not connected. */
    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback, final Conversation.ConversationType... types) {
        final List<Conversation> result = new ArrayList<>();
        final boolean connected;
        synchronized (this) {
            connected = mConnectedUserId != null;
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Conversation c : mConversations) {
                if (wanted.isEmpty() || wanted.contains(c.getConversationType())) {
                    result.add(c);
                }
            }
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }
}
