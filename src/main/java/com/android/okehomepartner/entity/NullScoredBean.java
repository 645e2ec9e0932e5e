package com.android.okehomepartner.entity;

/**
 * Stateless, so any number of instances behave identically and can be shared.
 */
public class NullScoredBean implements IScoredBean {
    /**
     * Returns 0. A caller that treats 0 as meaning no designer should know that a real record
     * could also carry 0.
     */
    @Override
    public int getDesignerId() {
        return 0;
    }

    @Override
    public void setDesignerId(int designerId) {

    }

    @Override
    public String getDesignerHeadImg() {
        return null;
    }

    @Override
    public void setDesignerHeadImg(String designerHeadImg) {

    }

    @Override
    public String getDesignerName() {
        return null;
    }

    @Override
    public void setDesignerName(String designerName) {

    }

    /**
     * The int literal 0 is widened to double, so callers see 0.0.
     */
    @Override
    public double getDesignTotalScores() {
        return 0;
    }

    @Override
    public void setDesignTotalScores(double designTotalScores) {

    }

    /**
     * Supervisor id reads 0, matching the designer and foreman ids.
     */
    @Override
    public int getSupervisorId() {
        return 0;
    }

    @Override
    public void setSupervisorId(int supervisorId) {

    }

    @Override
    public String getSupervisorHeadImg() {
        return null;
    }

    @Override
    public void setSupervisorHeadImg(String supervisorHeadImg) {

    }

    @Override
    public String getSupervisorName() {
        return null;
    }

    @Override
    public void setSupervisorName(String supervisorName) {

    }

    @Override
    public double getSupervisorTotalScores() {
        return 0;
    }

    @Override
    public void setSupervisorTotalScores(double supervisorTotalScores) {

    }

    @Override
    public int getForemanId() {
        return 0;
    }

    @Override
    public void setForemanId(int foremanId) {

    }

    @Override
    public String getForemanHeadImg() {
        return null;
    }

    @Override
    public void setForemanHeadImg(String foremanHeadImg) {

    }

    @Override
    public String getForemanName() {
        return null;
    }

    @Override
    public void setForemanName(String foremanName) {

    }

    @Override
    public double getForemanTotalScores() {
        return 0;
    }

    @Override
    public void setForemanTotalScores(double foremanTotalScores) {

    }

    @Override
    public int getProjectId() {
        return 0;
    }

    @Override
    public void setProjectId(int projectId) {

    }

    /**
     * Order and project numbers are Strings and come back as null, so concatenating them into text
     * yields the word null.
     */
    @Override
    public String getBespokeOrderNum() {
        return null;
    }

    @Override
    public void setBespokeOrderNum(String bespokeOrderNum) {

    }

    @Override
    public String getProjectNum() {
        return null;
    }

    @Override
    public void setProjectNum(String projectNum) {

    }

    @Override
    public String getVillage() {
        return null;
    }

    @Override
    public void setVillage(String village) {

    }

    @Override
    public String getProjectName() {
        return null;
    }

    @Override
    public void setProjectName(String projectName) {

    }

    @Override
    public String getCityName() {
        return null;
    }

    @Override
    public void setCityName(String cityName) {

    }

    /**
     * Area reads 0 like the other int properties.
     */
    @Override
    public int getArea() {
        return 0;
    }

    @Override
    public void setArea(int area) {

    }

    /**
     * Room, parlour and toilet counts all read 0, so a layout built from them shows zero of each.
     */
    @Override
    public int getRoomNum() {
        return 0;
    }

    @Override
    public void setRoomNum(int roomNum) {

    }

    @Override
    public int getParlourNum() {
        return 0;
    }

    @Override
    public void setParlourNum(int parlourNum) {

    }

    @Override
    public int getToiletNum() {
        return 0;
    }

    @Override
    public void setToiletNum(int toiletNum) {

    }

    /**
     * Total score reads 0.0 after widening, the same as the per-role totals.
     */
    @Override
    public double getTotalScore() {
        return 0;
    }

    @Override
    public void setTotalScore(double totalScore) {

    }

    /**
     * Award is an int in this interface and reads 0, where NullPingFenTwoBean returns null.
     */
    @Override
    public int getAward() {
        return 0;
    }

    @Override
    public void setAward(int award) {

    }

    @Override
    public String getStartTime() {
        return null;
    }

    @Override
    public void setStartTime(String startTime) {

    }

    @Override
    public String getEndTime() {
        return null;
    }

    @Override
    public void setEndTime(String endTime) {

    }

    /**
     * State reads 0, so a caller that branches on state takes whichever path 0 selects.
     */
    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public int getPartnership() {
        return 0;
    }

    @Override
    public void setPartnership(int partnership) {

    }

    @Override
    public int getCenterScore() {
        return 0;
    }

    @Override
    public void setCenterScore(int centerScore) {

    }

    @Override
    public int getUserScore() {
        return 0;
    }

    @Override
    public void setUserScore(int userScore) {

    }

    @Override
    public int getSupervisorScore() {
        return 0;
    }

    /**
     * Keeps nothing, like every other setter in the class.
     */
    @Override
    public void setSupervisorScore(int supervisorScore) {

    }
}
