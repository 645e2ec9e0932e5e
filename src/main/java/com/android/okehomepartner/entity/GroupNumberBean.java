package com.android.okehomepartner.entity;

/**
 * A member of a project chat group: name, head image url and role.
 */
public class GroupNumberBean {
    private String name;
    private String header;
    private String roleName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
