// Stand-in for the RongCloud IM kit: list adapter of conversations (title and unread mark per row).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> mItems = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIConversation conversation) {
        mItems.add(conversation);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextSize(16);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView unread = new TextView(context);
        unread.setTextColor(Color.RED);
        row.addView(unread);
        row.setTag(new TextView[]{title, unread});
        return row;
    }

    /** Title (a private chat's user name when known) and unread mark: a count, a dot, or nothing, by the unread type. */
    protected void bindView(View v, int position, UIConversation data) {
        TextView[] views = (TextView[]) v.getTag();
        String title = data.getUIConversationTitle();
        if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo user = RongIM.getInstance().getUserInfo(data.getConversationTargetId());
            if (user != null) {
                title = user.getName();
            }
        }
        views[0].setText(title);
        int count = data.getUnReadMessageCount();
        if (count <= 0 || data.getUnReadType() == UIConversation.UnreadRemindType.NO_REMIND) {
            views[1].setText("");
        } else if (data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY) {
            views[1].setText("\u25CF");
        } else {
            views[1].setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
