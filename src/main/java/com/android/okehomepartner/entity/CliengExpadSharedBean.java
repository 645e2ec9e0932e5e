/*
 * Groups shareable articles under one name; the children list is null until set, and the getter
 * returns the stored list itself, so changes to it show in the group.
 */
package com.android.okehomepartner.entity;

import java.util.List;

/**
 * A named group of shareable articles.
 */
public class CliengExpadSharedBean {
    private String name;
    private List<CliengSharedBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CliengSharedBean> getChildren() {
        return children;
    }

    public void setChildren(List<CliengSharedBean> children) {
        this.children = children;
    }
}
