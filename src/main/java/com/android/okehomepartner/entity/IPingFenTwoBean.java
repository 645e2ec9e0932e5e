/*
 * Declares accessor pairs for one project's record: start and end times, city and village, room
 * counts, area, project identity and several int scores. The foreman and designer each get an id,
 * name, head image and total score, and the supervisor gets those plus a separate score.
 */
package com.android.okehomepartner.entity;

public interface IPingFenTwoBean {
    String getStartTime();

    void setStartTime(String startTime);

    String getCityName();

    void setCityName(String cityName);

    /**
     * Many members are typed Object, such as village and the room counts. Callers get no
     * compile-time type and must check the runtime type before casting.
     */
    Object getVillage();

    void setVillage(Object village);

    Object getRoomNum();

    void setRoomNum(Object roomNum);

    Object getParlourNum();

    void setParlourNum(Object parlourNum);

    Object getToiletNum();

    void setToiletNum(Object toiletNum);

    int getArea();

    void setArea(int area);

    String getEndTime();

    void setEndTime(String endTime);

    Object getState();

    void setState(Object state);

    Object getAward();

    void setAward(Object award);

    String getProjectNum();

    void setProjectNum(String projectNum);

    String getProjectName();

    void setProjectName(String projectName);

    /**
     * totalScore, centerScore and userScore are separate ints. The contract does not tie
     * totalScore to the other two, so any sum relation must come from the implementor.
     */
    int getTotalScore();

    void setTotalScore(int totalScore);

    int getCenterScore();

    void setCenterScore(int centerScore);

    int getUserScore();

    void setUserScore(int userScore);

    int getPartnership();

    void setPartnership(int partnership);

    int getProjectId();

    void setProjectId(int projectId);

    Object getBesorderId();

    void setBesorderId(Object besorderId);

    Object getBespokeOrderNum();

    void setBespokeOrderNum(Object bespokeOrderNum);

    /**
     * The foreman, designer and supervisor ids are Object while projectId is an int, so comparing
     * them needs a type check and a conversion first.
     */
    Object getForemanId();

    void setForemanId(Object foremanId);

    String getForemanName();

    void setForemanName(String foremanName);

    String getForemanHeadImg();

    void setForemanHeadImg(String foremanHeadImg);

    Object getForemanTotalScores();

    void setForemanTotalScores(Object foremanTotalScores);


    Object getDesignTotalScores();

    void setDesignTotalScores(Object designTotalScores);

    Object getDesignerId();

    void setDesignerId(Object designerId);

    String getDesignerName();

    void setDesignerName(String designerName);

    String getDesignerHeadImg();

    void setDesignerHeadImg(String designerHeadImg);


    Object getSupervisorId();

    void setSupervisorId(Object supervisorId);

    int getSupervisorScore();

    void setSupervisorScore(int supervisorScore);

    String getSupervisorName();

    void setSupervisorName(String supervisorName);

    String getSupervisorHeadImg();

    void setSupervisorHeadImg(String supervisorHeadImg);

    Object getSupervisorTotalScores();

    void setSupervisorTotalScores(Object supervisorTotalScores);
}
