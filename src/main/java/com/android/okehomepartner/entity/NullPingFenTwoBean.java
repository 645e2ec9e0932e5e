/*
 * Stands in for a scoring record when no real one exists. Every getter of IPingFenTwoBean answers
 * a fixed default, and every setter drops its argument, so the object holds no state and all
 * instances behave alike. Numeric getters return 0, and every String or Object getter returns
 * null, so callers that read text or ids still need a null check before using them. Because the
 * setters do nothing, writing a value and reading it back always gives the default:
 * setTotalScore(90) followed by getTotalScore() yields 0.
 */
package com.android.okehomepartner.entity;

/**
 * Has no fields, so one instance can be shared by any number of callers without any reading
 * differing between them.
 */
public class NullPingFenTwoBean implements IPingFenTwoBean {
    /**
     * Returns 0, which a caller cannot tell apart from a real record whose project id is 0.
     */
    @Override
    public int getProjectId() {
        return 0;
    }

    /**
     * Ignores the id, so getProjectId keeps returning 0 afterwards.
     */
    @Override
    public void setProjectId(int projectId) {

    }

    /**
     * This id is typed Object in the interface, so the default here is null rather than 0.
     */
    @Override
    public Object getBesorderId() {
        return null;
    }

    @Override
    public void setBesorderId(Object besorderId) {

    }

    @Override
    public String getProjectName() {
        return null;
    }

    @Override
    public void setProjectName(String projectName) {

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
     * State is an Object in this interface and comes back as null, so any cast or unboxing by the
     * caller must handle null first.
     */
    @Override
    public Object getState() {
        return null;
    }

    @Override
    public void setState(Object state) {

    }

    @Override
    public String getCityName() {
        return null;
    }

    @Override
    public void setCityName(String cityName) {

    }

    /**
     * Area defaults to 0 like every other int property of this class.
     */
    @Override
    public int getArea() {
        return 0;
    }

    @Override
    public void setArea(int area) {

    }

    @Override
    public String getForemanName() {
        return null;
    }

    @Override
    public void setForemanName(String foremanName) {

    }

    @Override
    public String getSupervisorName() {
        return null;
    }

    @Override
    public void setSupervisorName(String supervisorName) {

    }

    @Override
    public String getDesignerName() {
        return null;
    }

    @Override
    public void setDesignerName(String designerName) {

    }

    /**
     * Role ids are Objects here and all return null, while the role names and head images return
     * null Strings.
     */
    @Override
    public Object getForemanId() {
        return null;
    }

    @Override
    public void setForemanId(Object foremanId) {

    }

    @Override
    public String getForemanHeadImg() {
        return null;
    }

    @Override
    public void setForemanHeadImg(String foremanHeadImg) {

    }

    @Override
    public Object getSupervisorId() {
        return null;
    }

    @Override
    public void setSupervisorId(Object supervisorId) {

    }

    @Override
    public String getSupervisorHeadImg() {
        return null;
    }

    @Override
    public void setSupervisorHeadImg(String supervisorHeadImg) {

    }

    @Override
    public Object getDesignerId() {
        return null;
    }

    @Override
    public void setDesignerId(Object designerId) {

    }

    @Override
    public String getDesignerHeadImg() {
        return null;
    }

    @Override
    public void setDesignerHeadImg(String designerHeadImg) {

    }

    @Override
    public int getPartnership() {
        return 0;
    }

    @Override
    public void setPartnership(int partnership) {

    }

    /**
     * Each int score (user, supervisor, center and total) reads 0, so a sum over them on this
     * object is 0.
     */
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

    @Override
    public void setSupervisorScore(int supervisorScore) {

    }

    @Override
    public int getCenterScore() {
        return 0;
    }

    @Override
    public void setCenterScore(int centerScore) {

    }

    @Override
    public int getTotalScore() {
        return 0;
    }

    @Override
    public void setTotalScore(int totalScore) {

    }

    @Override
    public Object getBespokeOrderNum() {
        return null;
    }

    @Override
    public void setBespokeOrderNum(Object bespokeOrderNum) {

    }

    @Override
    public String getProjectNum() {
        return null;
    }

    @Override
    public void setProjectNum(String projectNum) {

    }

    @Override
    public Object getVillage() {
        return null;
    }

    @Override
    public void setVillage(Object village) {

    }

    @Override
    public Object getRoomNum() {
        return null;
    }

    @Override
    public void setRoomNum(Object roomNum) {

    }

    @Override
    public Object getParlourNum() {
        return null;
    }

    @Override
    public void setParlourNum(Object parlourNum) {

    }

    @Override
    public Object getToiletNum() {
        return null;
    }

    @Override
    public void setToiletNum(Object toiletNum) {

    }

    /**
     * Per-role total scores are typed Object and come back as null, not 0, unlike the int scores
     * above.
     */
    @Override
    public Object getForemanTotalScores() {
        return null;
    }

    @Override
    public void setForemanTotalScores(Object foremanTotalScores) {

    }

    @Override
    public Object getDesignTotalScores() {
        return null;
    }

    @Override
    public void setDesignTotalScores(Object designTotalScores) {

    }

    @Override
    public Object getSupervisorTotalScores() {
        return null;
    }

    @Override
    public void setSupervisorTotalScores(Object supervisorTotalScores) {

    }

    @Override
    public Object getAward() {
        return null;
    }

    /**
     * Last setter. Like the rest, it keeps nothing, so getAward stays null.
     */
    @Override
    public void setAward(Object award) {

    }
}
