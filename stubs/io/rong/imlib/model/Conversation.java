// Stand-in for the RongCloud IM client: a conversation (type, target id, title, unread count).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), SYSTEM("system");

        private final String mName;

        ConversationType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    private ConversationType mType;
    private String mTargetId;
    private String mTitle;
    private int mUnreadMessageCount;

    public static Conversation obtain(ConversationType type, String targetId, String title) {
        Conversation c = new Conversation();
        c.mType = type;
        c.mTargetId = targetId;
        c.mTitle = title;
        return c;
    }

    public ConversationType getConversationType() {
        return mType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getConversationTitle() {
        return mTitle;
    }

    public void setConversationTitle(String title) {
        mTitle = title;
    }

    /**
     * Nothing here sets this count, so it stays 0; RongCloud conversations carry the SDK's unread
     * count.
     */
    public int getUnreadMessageCount() {
        return mUnreadMessageCount;
    }
}
