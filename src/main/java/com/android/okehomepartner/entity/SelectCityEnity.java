package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A region of the city tree (province, city, county, town); children may be empty but is not null
 * in the answer.
 */
public class SelectCityEnity implements Serializable {
    private int id;
    private String name;
    private ArrayList<SelectCityEnity> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SelectCityEnity> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<SelectCityEnity> children) {
        this.children = children;
    }
}
