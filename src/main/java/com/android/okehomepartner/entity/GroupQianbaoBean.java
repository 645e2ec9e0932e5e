package com.android.okehomepartner.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable header of the points refund list (item type 0): its title and the refund records
 * shown under it (item type 1) while it is expanded.
 */
public class GroupQianbaoBean implements MultiItemEntity {
    public static final int TYPE_GROUP = 0;

    private String title;
    private boolean expanded;
    private final List<JifenDuiHuanBean> subItems = new ArrayList<>();

    public GroupQianbaoBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void addSubItem(JifenDuiHuanBean item) {
        subItems.add(item);
    }

    public List<JifenDuiHuanBean> getSubItems() {
        return subItems;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        return TYPE_GROUP;
    }
}
