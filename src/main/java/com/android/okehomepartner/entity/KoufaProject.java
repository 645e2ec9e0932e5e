package com.android.okehomepartner.entity;

import java.util.List;

/**
 * "data" of the penalty list answer.
 */
public class KoufaProject {
    private List<Koufa> data;

    public List<Koufa> getData() {
        return data;
    }

    public void setData(List<Koufa> data) {
        this.data = data;
    }
}
