/*
 * Serializable holder for one list of LevelTeam entries; toString prints that list, or null when
 * setData was never called.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendList implements Serializable {
    private List<LevelTeam> data;

    @Override
    public String toString() {
        return "RecommendList{" +
                "data=" + data +
                '}';
    }

    public List<LevelTeam> getData() {
        return data;
    }

    public void setData(List<LevelTeam> data) {
        this.data = data;
    }
}
