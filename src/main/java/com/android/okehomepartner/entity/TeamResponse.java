package com.android.okehomepartner.entity;

import java.util.List;

/**
 * "data" of the recommend page answer: the people recommended directly or indirectly.
 */
public class TeamResponse {
    private List<TeamDetail> data;

    public List<TeamDetail> getData() {
        return data;
    }

    public void setData(List<TeamDetail> data) {
        this.data = data;
    }

    /**
     * A recommended person; the same record as RecommentEntity.
     */
    public static class TeamDetail extends RecommentEntity {

    }
}
