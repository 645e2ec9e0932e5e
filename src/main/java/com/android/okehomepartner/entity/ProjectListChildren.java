/*
 * Middle level of the project list tree: a name plus a list of ProjectListChildChildren, held
 * inside a ProjectList and serialized with it.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

public class ProjectListChildren implements Serializable {
    private String name;
    /**
     * The list is stored as given, not copied, so later changes by the caller show here.
     */
    private List<ProjectListChildChildren> projectListChildChildren;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProjectListChildChildren> getProjectListChildChildren() {
        return projectListChildChildren;
    }

    public void setProjectListChildChildren(List<ProjectListChildChildren> projectListChildChildren) {
        this.projectListChildChildren = projectListChildChildren;
    }

    /**
     * Prints the name in quotes and the list through its own toString. A null list appears as
     * null.
     */
    @Override
    public String toString() {
        return "ProjectListChildren{" +
                "name='" + name + '\'' +
                ", projectListChildChildren=" + projectListChildChildren +
                '}';
    }
}
