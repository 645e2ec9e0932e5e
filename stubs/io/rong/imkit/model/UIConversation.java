// Stand-in for the RongCloud IM kit: a conversation as the conversation list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private final Conversation mConversation;
    private UnreadRemindType mUnreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation(Conversation conversation) {
        mConversation = conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversation.getConversationType();
    }

    public String getConversationTargetId() {
        return mConversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return mConversation.getConversationTitle();
    }

    public int getUnReadMessageCount() {
        return mConversation.getUnreadMessageCount();
    }

    public UnreadRemindType getUnReadType() {
        return mUnreadType;
    }

    public void setUnreadType(UnreadRemindType type) {
        mUnreadType = type;
    }
}
