/*
 * Top level of a three-level tree: a root name with a list of ProjectListChildren, each of which
 * holds its own list of ProjectListChildChildren.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

public class ProjectList implements Serializable {
    private String rootname;
    private List<ProjectListChildren> projectListChildren;

    public String getRootname() {
        return rootname;
    }

    public void setRootname(String rootname) {
        this.rootname = rootname;
    }

    public List<ProjectListChildren> getProjectListChildren() {
        return projectListChildren;
    }

    public void setProjectListChildren(List<ProjectListChildren> projectListChildren) {
        this.projectListChildren = projectListChildren;
    }

    /**
     * Concatenating the list calls each child's toString, so the output nests every level. A null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "ProjectList{" +
                "rootname='" + rootname + '\'' +
                ", projectListChildren=" + projectListChildren +
                '}';
    }
}
