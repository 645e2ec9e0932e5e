package com.android.okehomepartner.entity;

/**
 * Real implementation beside NullPingFenTwoBean, so code written against IPingFenTwoBean can hold
 * either without knowing which.
 */
public class PingFenTwoBean implements IPingFenTwoBean {

    private int projectId;
    /**
     * Typed Object, so it holds any value given, including a number, a String or null. Readers
     * must check the runtime type before casting.
     */
    private Object besorderId;
    private String projectName;
    private String startTime;
    private String endTime;
    /**
     * State is also an Object and is null until set, so a caller must check and convert it before
     * comparing it with a number.
     */
    private Object state;
    private String cityName;
    /**
     * Area is an int, so an unset area reads 0 and cannot be told apart from a real 0.
     */
    private int area;
    private String foremanName;
    private String supervisorName;
    private String designerName;
    /**
     * Role ids are Objects here, while the matching ids in IScoredBean are ints, as
     * NullScoredBean's overrides show. Code moving data between the two must convert them.
     */
    private Object foremanId;
    private String foremanHeadImg;
    private Object supervisorId;
    private String supervisorHeadImg;
    private Object designerId;
    private String designerHeadImg;
    /**
     * Kept as an int with no range check.
     */
    private int partnership;
    /**
     * The four int scores are independent fields. Setting the user, supervisor or center score
     * does not update totalScore.
     */
    private int userScore;
    private int supervisorScore;
    private int centerScore;
    private int totalScore;
    /**
     * Stored as an Object, while projectNum just below is a String.
     */
    private Object bespokeOrderNum;
    private String projectNum;
    private Object village;
    /**
     * Room counts are Objects here, so a caller summing them must convert each one first.
     */
    private Object roomNum;
    private Object parlourNum;
    private Object toiletNum;
    /**
     * Per-role totals are Objects, so a decimal, an integer or null may arrive, and callers must
     * convert before any arithmetic.
     */
    private Object foremanTotalScores;
    private Object designTotalScores;
    private Object supervisorTotalScores;
    private Object award;

    @Override
    public int getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    @Override
    public Object getBesorderId() {
        return besorderId;
    }

    @Override
    public void setBesorderId(Object besorderId) {
        this.besorderId = besorderId;
    }

    @Override
    public String getProjectName() {
        return projectName;
    }

    @Override
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public Object getState() {
        return state;
    }

    @Override
    public void setState(Object state) {
        this.state = state;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public int getArea() {
        return area;
    }

    @Override
    public void setArea(int area) {
        this.area = area;
    }

    @Override
    public String getForemanName() {
        return foremanName;
    }

    @Override
    public void setForemanName(String foremanName) {
        this.foremanName = foremanName;
    }

    @Override
    public String getSupervisorName() {
        return supervisorName;
    }

    @Override
    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    @Override
    public String getDesignerName() {
        return designerName;
    }

    @Override
    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    @Override
    public Object getForemanId() {
        return foremanId;
    }

    @Override
    public void setForemanId(Object foremanId) {
        this.foremanId = foremanId;
    }

    @Override
    public String getForemanHeadImg() {
        return foremanHeadImg;
    }

    @Override
    public void setForemanHeadImg(String foremanHeadImg) {
        this.foremanHeadImg = foremanHeadImg;
    }

    @Override
    public Object getSupervisorId() {
        return supervisorId;
    }

    @Override
    public void setSupervisorId(Object supervisorId) {
        this.supervisorId = supervisorId;
    }

    @Override
    public String getSupervisorHeadImg() {
        return supervisorHeadImg;
    }

    @Override
    public void setSupervisorHeadImg(String supervisorHeadImg) {
        this.supervisorHeadImg = supervisorHeadImg;
    }

    @Override
    public Object getDesignerId() {
        return designerId;
    }

    @Override
    public void setDesignerId(Object designerId) {
        this.designerId = designerId;
    }

    @Override
    public String getDesignerHeadImg() {
        return designerHeadImg;
    }

    @Override
    public void setDesignerHeadImg(String designerHeadImg) {
        this.designerHeadImg = designerHeadImg;
    }

    @Override
    public int getPartnership() {
        return partnership;
    }

    @Override
    public void setPartnership(int partnership) {
        this.partnership = partnership;
    }

    @Override
    public int getUserScore() {
        return userScore;
    }

    @Override
    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    @Override
    public int getSupervisorScore() {
        return supervisorScore;
    }

    @Override
    public void setSupervisorScore(int supervisorScore) {
        this.supervisorScore = supervisorScore;
    }

    @Override
    public int getCenterScore() {
        return centerScore;
    }

    @Override
    public void setCenterScore(int centerScore) {
        this.centerScore = centerScore;
    }

    @Override
    public int getTotalScore() {
        return totalScore;
    }

    /**
     * Stores the value as given. Nothing recomputes it from userScore, supervisorScore or
     * centerScore, so it may disagree with them.
     */
    @Override
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    @Override
    public Object getBespokeOrderNum() {
        return bespokeOrderNum;
    }

    @Override
    public void setBespokeOrderNum(Object bespokeOrderNum) {
        this.bespokeOrderNum = bespokeOrderNum;
    }

    @Override
    public String getProjectNum() {
        return projectNum;
    }

    @Override
    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }

    @Override
    public Object getVillage() {
        return village;
    }

    @Override
    public void setVillage(Object village) {
        this.village = village;
    }

    @Override
    public Object getRoomNum() {
        return roomNum;
    }

    /**
     * Replaces the stored reference. Any type is accepted, since the parameter is Object.
     */
    @Override
    public void setRoomNum(Object roomNum) {
        this.roomNum = roomNum;
    }

    @Override
    public Object getParlourNum() {
        return parlourNum;
    }

    @Override
    public void setParlourNum(Object parlourNum) {
        this.parlourNum = parlourNum;
    }

    @Override
    public Object getToiletNum() {
        return toiletNum;
    }

    @Override
    public void setToiletNum(Object toiletNum) {
        this.toiletNum = toiletNum;
    }

    @Override
    public Object getForemanTotalScores() {
        return foremanTotalScores;
    }

    @Override
    public void setForemanTotalScores(Object foremanTotalScores) {
        this.foremanTotalScores = foremanTotalScores;
    }

    @Override
    public Object getDesignTotalScores() {
        return designTotalScores;
    }

    @Override
    public void setDesignTotalScores(Object designTotalScores) {
        this.designTotalScores = designTotalScores;
    }

    @Override
    public Object getSupervisorTotalScores() {
        return supervisorTotalScores;
    }

    @Override
    public void setSupervisorTotalScores(Object supervisorTotalScores) {
        this.supervisorTotalScores = supervisorTotalScores;
    }

    @Override
    public Object getAward() {
        return award;
    }

    /**
     * Last property. Like every setter, it stores the reference without copying it, so a mutable
     * object passed in stays shared with the caller.
     */
    @Override
    public void setAward(Object award) {
        this.award = award;
    }
}
