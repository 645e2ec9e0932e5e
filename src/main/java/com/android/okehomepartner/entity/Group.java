/*
 * Holds a group's id and name; GroupBean extends it, so GroupBean is Serializable too and carries
 * these two fields besides its own.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * The chat group of a project.
 */
public class Group implements Serializable {
    private int id;
    private String groupName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
