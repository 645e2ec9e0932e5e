/*
 * Carries one scored project with its place details and, for each of three roles (designer,
 * foreman and supervisor), an id, a name and a head image, along with role scores and totals.
 * Fields are set and read through paired getters and setters and are also exposed through the
 * IScoredBean type it implements. Nothing here sums or averages the scores, so each total is only
 * the value set. Being Serializable, a row can be passed whole through Java serialization.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * One scored project of the score list, with the scores of each role.
 */
public class ScoredBean implements IScoredBean, Serializable {
    /**
     * A double, while the single scores userScore, centerScore and supervisorScore are ints, so a
     * total can carry a fraction such as 4.5 that a single score cannot.
     */
    private double totalScore;
    /**
     * An int id; projectNum and bespokeOrderNum are separate text numbers, so lookups by id and by
     * number use different types.
     */
    private int projectId;
    private String designerName;
    private String projectNum;
    /**
     * Area is an int here, where OrderBean keeps it as text, so this field holds whole values
     * only.
     */
    private int area;
    /**
     * Head image values are text as set; nothing here builds a full address from them.
     */
    private String designerHeadImg;
    /**
     * Room, hall and bath counts are ints and read 0 when unset.
     */
    private int roomNum;
    private int foremanId;
    /**
     * Start, end and update times are text; finding order or duration needs parsing first.
     */
    private String endTime;
    /**
     * Per-role single scores are ints: userScore and centerScore here, and supervisorScore further
     * down; there are no single-score fields for the designer or foreman.
     */
    private int userScore;
    private int centerScore;
    private int award;
    private String projectName;
    private String cityName;
    private String village;
    private int state;
    private int toiletNum;
    private int parlourNum;
    private String bespokeOrderNum;
    private String foremanName;
    private String foremanHeadImg;
    private String startTime;
    /**
     * An int code that reads 0 when unset; its values are not defined here.
     */
    private int partnership;
    /**
     * Role totals are doubles: designTotalScores, foremanTotalScores and supervisorTotalScores.
     * Mixing them with the int scores in arithmetic promotes the ints to double, so 4 + 4.5 gives
     * 8.5.
     */
    private double designTotalScores;
    private double foremanTotalScores;
    /**
     * Supervisor id, name and head image follow the same pattern as the designer and foreman ones;
     * ids are ints that read 0 when none was set.
     */
    private int supervisorId;
    private String supervisorName;
    private String supervisorHeadImg;
    private int supervisorScore;
    private double supervisorTotalScores;
    private int designerId;
    private String updateTime;

    /**
     * Returns the stored total as set; it is not recomputed from the role scores.
     */
    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getDesignerHeadImg() {
        return designerHeadImg;
    }

    public void setDesignerHeadImg(String designerHeadImg) {
        this.designerHeadImg = designerHeadImg;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public int getForemanId() {
        return foremanId;
    }

    public void setForemanId(int foremanId) {
        this.foremanId = foremanId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public int getCenterScore() {
        return centerScore;
    }

    public void setCenterScore(int centerScore) {
        this.centerScore = centerScore;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getToiletNum() {
        return toiletNum;
    }

    public void setToiletNum(int toiletNum) {
        this.toiletNum = toiletNum;
    }

    public int getParlourNum() {
        return parlourNum;
    }

    public void setParlourNum(int parlourNum) {
        this.parlourNum = parlourNum;
    }

    public String getBespokeOrderNum() {
        return bespokeOrderNum;
    }

    public void setBespokeOrderNum(String bespokeOrderNum) {
        this.bespokeOrderNum = bespokeOrderNum;
    }

    public String getForemanName() {
        return foremanName;
    }

    public void setForemanName(String foremanName) {
        this.foremanName = foremanName;
    }

    public String getForemanHeadImg() {
        return foremanHeadImg;
    }

    public void setForemanHeadImg(String foremanHeadImg) {
        this.foremanHeadImg = foremanHeadImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getPartnership() {
        return partnership;
    }

    public void setPartnership(int partnership) {
        this.partnership = partnership;
    }

    public double getDesignTotalScores() {
        return designTotalScores;
    }

    public void setDesignTotalScores(double designTotalScores) {
        this.designTotalScores = designTotalScores;
    }

    public double getForemanTotalScores() {
        return foremanTotalScores;
    }

    public void setForemanTotalScores(double foremanTotalScores) {
        this.foremanTotalScores = foremanTotalScores;
    }

    public int getSupervisorId() {
        return supervisorId;
    }

    public void setSupervisorId(int supervisorId) {
        this.supervisorId = supervisorId;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getSupervisorHeadImg() {
        return supervisorHeadImg;
    }

    public void setSupervisorHeadImg(String supervisorHeadImg) {
        this.supervisorHeadImg = supervisorHeadImg;
    }

    public int getSupervisorScore() {
        return supervisorScore;
    }

    public void setSupervisorScore(int supervisorScore) {
        this.supervisorScore = supervisorScore;
    }

    public double getSupervisorTotalScores() {
        return supervisorTotalScores;
    }

    public void setSupervisorTotalScores(double supervisorTotalScores) {
        this.supervisorTotalScores = supervisorTotalScores;
    }

    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
