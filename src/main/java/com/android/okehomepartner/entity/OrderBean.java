/*
 * Represents one booked order as plain fields with paired getters and setters, with the package
 * and its style nested as Procombo and Procombostyle. A caller reaches the style name through
 * getProcombo().getProcombostyle().getName(), and any step of that chain can be null. Money is
 * text and no amount is computed here, so totals and income are only what was set. Both nested
 * classes implement Serializable too, so the order carries its package through Java serialization.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * A booked order (bespoke order). decoType 0 is a full package and 1 a half package; amounts are
 * decimal text; designtime is the design deadline in milliseconds.
 */
public class OrderBean implements Serializable {
    private int id;
    private String projectId;
    /**
     * Three identifiers with different types: id is an int while projectId and num are text, so
     * they cannot be compared directly.
     */
    private String num;
    private int state;
    private int closed;
    private int extensionFlag;
    /**
     * An int code; an unset value reads 0, which is the full-package case.
     */
    private int decoType;
    private String village;
    /**
     * Room, hall and bath counts are ints here, while MessageFeedback keeps them as digits inside
     * one text.
     */
    private int roomNum;
    private int parlourNum;
    private int toiletNum;
    /**
     * Area is text and must be parsed before any arithmetic.
     */
    private String area;
    private String styleName;
    private Procombo procombo;
    private String prestartTime;
    private String createTime;
    private String designstarttime;
    /**
     * designdays is a plain count while designstarttime is text; nothing here adds one to the
     * other, so no end date is derived.
     */
    private int designdays;
    /**
     * Boxed Long, so it is null when absent; assigning getDesigntime() to a long unboxes it and
     * throws NullPointerException on null. Adding 86400000 to it moves it one day forward.
     */
    private Long designtime;
    /**
     * The four amounts and preInCome are text; each must be parsed, for example with new
     * BigDecimal, before summing, and a null or non-numeric value makes the parse throw.
     */
    private String faBaoMoney;
    private String faBaoTotal;
    private String infrastructureCharge;
    private String dismantleAmount;
    private String preInCome;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getClosed() {
        return closed;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    public int getExtensionFlag() {
        return extensionFlag;
    }

    public void setExtensionFlag(int extensionFlag) {
        this.extensionFlag = extensionFlag;
    }

    public int getDecoType() {
        return decoType;
    }

    public void setDecoType(int decoType) {
        this.decoType = decoType;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public int getParlourNum() {
        return parlourNum;
    }

    public void setParlourNum(int parlourNum) {
        this.parlourNum = parlourNum;
    }

    public int getToiletNum() {
        return toiletNum;
    }

    public void setToiletNum(int toiletNum) {
        this.toiletNum = toiletNum;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    /**
     * Returns the nested object itself, so setting its name through the result changes this
     * order's package.
     */
    public Procombo getProcombo() {
        return procombo;
    }

    public void setProcombo(Procombo procombo) {
        this.procombo = procombo;
    }

    public String getPrestartTime() {
        return prestartTime;
    }

    public void setPrestartTime(String prestartTime) {
        this.prestartTime = prestartTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDesignstarttime() {
        return designstarttime;
    }

    public void setDesignstarttime(String designstarttime) {
        this.designstarttime = designstarttime;
    }

    public int getDesigndays() {
        return designdays;
    }

    public void setDesigndays(int designdays) {
        this.designdays = designdays;
    }

    public Long getDesigntime() {
        return designtime;
    }

    public void setDesigntime(Long designtime) {
        this.designtime = designtime;
    }

    public String getFaBaoMoney() {
        return faBaoMoney;
    }

    public void setFaBaoMoney(String faBaoMoney) {
        this.faBaoMoney = faBaoMoney;
    }

    public String getFaBaoTotal() {
        return faBaoTotal;
    }

    public void setFaBaoTotal(String faBaoTotal) {
        this.faBaoTotal = faBaoTotal;
    }

    public String getInfrastructureCharge() {
        return infrastructureCharge;
    }

    public void setInfrastructureCharge(String infrastructureCharge) {
        this.infrastructureCharge = infrastructureCharge;
    }

    public String getDismantleAmount() {
        return dismantleAmount;
    }

    public void setDismantleAmount(String dismantleAmount) {
        this.dismantleAmount = dismantleAmount;
    }

    public String getPreInCome() {
        return preInCome;
    }

    public void setPreInCome(String preInCome) {
        this.preInCome = preInCome;
    }

    /**
     * The package of the order and its style.
     */
    public static class Procombo implements Serializable {
        private String name;
        /**
         * The style sits one level down and is null if it was never set, so callers check it
         * before reading its name.
         */
        private Procombostyle procombostyle;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Procombostyle getProcombostyle() {
            return procombostyle;
        }

        public void setProcombostyle(Procombostyle procombostyle) {
            this.procombostyle = procombostyle;
        }
    }

    /**
     * Holds only a name; it implements Serializable so that the enclosing order, which reaches it
     * through Procombo, can be serialized.
     */
    public static class Procombostyle implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
