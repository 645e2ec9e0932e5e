/*
 * Wraps a list of ScoreBean entries; the constructor stores the list reference as given, so later
 * changes the caller makes to that list show through getmScorelist.
 */
package com.android.okehomepartner.entity;

import java.util.List;

/**
 * 评价实体类
 */
public class ScoreListBean {


    private List<ScoreBean> mScorelist;

    public ScoreListBean(List<ScoreBean> scorelist) {
        mScorelist = scorelist;
    }

    public List<ScoreBean> getmScorelist() {
        return mScorelist;
    }

    public void setmScorelist(List<ScoreBean> mScorelist) {
        this.mScorelist = mScorelist;
    }
}
