/*
 * Holder for one scoring entry: three ints set together by the single constructor, so an instance
 * never starts empty. Each value can later be replaced through its setter without checks.
 */
package com.android.okehomepartner.entity;

public class PingfenBean {

    private int detailId;
    private int scoreOrderId;
    private int scoreLevel;

    /**
     * Stores the arguments in the order given. There is no no-argument constructor.
     */
    public PingfenBean(int detailId, int scoreOrderId, int scoreLevel) {
        this.detailId = detailId;
        this.scoreOrderId = scoreOrderId;
        this.scoreLevel = scoreLevel;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public int getScoreOrderId() {
        return scoreOrderId;
    }

    public void setScoreOrderId(int scoreOrderId) {
        this.scoreOrderId = scoreOrderId;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }
}
