/*
 * Feeds a ListView of referred people from an in-memory list. updataLast replaces the rows and
 * addLast appends a page, and both end by notifying the list. getView fills the recommendation row
 * layout with the phone, invite date and partner state. An empty state reads as 已注册.
 */
package com.android.okehomepartner.views.team;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.TeamResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队推荐人列表: one row per recommended person (phone, invite date, partner state), in the
 * same row layout as the recommendation list.
 */
public class TeamAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * Owned by the adapter: pages are copied in with addAll, so later changes to the caller's list
     * don't change the rows.
     */
    private final List<TeamResponse.TeamDetail> mData = new ArrayList<>();

    public TeamAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /** Replaces the rows with list (a refreshed first page). */
    public void updataLast(List<TeamResponse.TeamDetail> list) {
        // Clearing first means a null refreshed page leaves the list empty, and addLast still
        // notifies it.
        mData.clear();
        addLast(list);
    }

    /** Appends list (the next page) after the rows shown. */
    public void addLast(List<TeamResponse.TeamDetail> list) {
        // A null page adds nothing, yet notifyDataSetChanged still runs, so the list redraws
        // either way.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it does not follow a person when a refresh reorders or
        // replaces rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the ListView has none to recycle; attachToRoot is false
        // because the ListView adds the row itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_recommendlist_item, parent, false);
        }
        TeamResponse.TeamDetail item = mData.get(position);
        if (item != null) {
            // An empty or null partnership string shows "状态：已注册"; a value such as X shows "状态：X".
            String state = item.getPartnershipStr();
            ((TextView) convertView.findViewById(R.id.recommend_phone)).setText("手机号 " + item.getPhone());
            ((TextView) convertView.findViewById(R.id.recommend_date)).setText(item.getCreateTime() + "   发起邀请");
            ((TextView) convertView.findViewById(R.id.recommendstate)).setText(TextUtils.isEmpty(state) ? "状态：已注册" : "状态：" + state);
        }
        return convertView;
    }
}
