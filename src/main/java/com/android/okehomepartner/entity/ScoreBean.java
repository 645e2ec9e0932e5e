/*
 * Holds one scoring entry: two int ids, a name, a level, a type and two relationship values, each
 * read and replaced through a getter and setter with no checks. It is not Serializable and has no
 * toString, so logging it prints only the class name and hash code.
 */
package com.android.okehomepartner.entity;

public class ScoreBean {

    private int detailId;
    private int scoreOrderId;
    /**
     * Typed Object while the other two ids are int, so it may hold null or any value a caller or
     * deserializer supplies.
     */
    private Object subjectId;
    private String scoreName;
    private String scoreLevel;
    private String partnerShip;
    /**
     * Typed Object rather than String like partnerShip, so callers must check its runtime type
     * before using it as text.
     */
    private Object owerPartnerShip;
    private String scoreType;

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

    public Object getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Object subjectId) {
        this.subjectId = subjectId;
    }

    public String getScoreName() {
        return scoreName;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public String getPartnerShip() {
        return partnerShip;
    }

    public void setPartnerShip(String partnerShip) {
        this.partnerShip = partnerShip;
    }

    public Object getOwerPartnerShip() {
        return owerPartnerShip;
    }

    public void setOwerPartnerShip(Object owerPartnerShip) {
        this.owerPartnerShip = owerPartnerShip;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }
}
