/*
 * Defines the accessors a scored project record must offer, so list code can read and write
 * designer, foreman and supervisor details and scores through one type without knowing the
 * concrete class. Implementations own the storage; the interface only fixes names and value types.
 */
package com.android.okehomepartner.entity;

/**
 * 评分列表数据接口
 */
public interface IScoredBean {
     /**
      * Aggregate scores, such as this one and the design, foreman and supervisor totals, are
      * double, while single ratings like the user and center scores are int, so converting between
      * them can drop fractions.
      */
     double getTotalScore();
     int getProjectId();
     String getDesignerName();
     String getProjectNum();
     int getArea();
     String getDesignerHeadImg();
     int getRoomNum();
     int getForemanId();
     /**
      * Start and end times are plain strings; any parsing or format rule belongs to the
      * implementation or the caller.
      */
     String getEndTime();
     int getUserScore();
     int getCenterScore();
    void setProjectId(int projectId);
    void setProjectNum(String projectNum);
    void setDesignerName(String designerName);
    void setArea(int area);
    void setDesignerHeadImg(String designerHeadImg);
    void setRoomNum(int roomNum);
     int getAward();
     String getProjectName();
     String getCityName();
     String getVillage();
     int getState();
     int getToiletNum();
     int getParlourNum();
     String getBespokeOrderNum();
    String getForemanName();
    String getForemanHeadImg();
    String getStartTime();
    void setAward(int award);
    void setProjectName(String projectName);
    void setCityName(String cityName);
    void setVillage(String village);
    void setState(int state);
    void setToiletNum(int toiletNum);
    void setParlourNum(int parlourNum);
    void setBespokeOrderNum(String bespokeOrderNum);
    void setForemanName(String foremanName);
    void setForemanHeadImg(String foremanHeadImg);
    void setStartTime(String startTime);
    void setEndTime(String endTime);
     int getPartnership();
     double getDesignTotalScores();
     double getForemanTotalScores();
     /**
      * Supervisor fields follow the same pattern as the designer and foreman groups: an id, a
      * name, a head image string, a single int score and a double total.
      */
     int getSupervisorId();
    String getSupervisorName();
    String getSupervisorHeadImg();
     int getSupervisorScore();
     double getSupervisorTotalScores();
    int getDesignerId();



    void setTotalScore(double totalScore);
    void setForemanId(int foremanId);
    void setUserScore(int userScore);
    void setCenterScore(int centerScore);

    void setPartnership(int partnership);
    void setDesignTotalScores(double designTotalScores);
    void setForemanTotalScores(double foremanTotalScores);
    void setSupervisorId(int supervisorId);
    void setSupervisorName(String supervisorName);
    void setSupervisorHeadImg(String supervisorHeadImg);
    void setSupervisorScore(int supervisorScore);
    void setSupervisorTotalScores(double supervisorTotalScores);
    void setDesignerId(int designerId);

}
