package com.android.okehomepartner.entity;

/**
 * 身份枚举接口
 *
 */
public interface Identity {
    /**
     * 人才
     */
    int TALENT = 0;
    /**
     * 设计师
     */
    int DESIGNER = 1;
    /**
     * 管家
     */
    int HOUSE_KEEPER = 2;
    /**
     * 工长
     */
    int FOREMAN = 3;
    /**
     * 专业人士
     */
    int PROFESSION = 4;
    /**
     * 城市经理人
     */
    int CITY_MANAGER = 5;

    /**
     * 材料供应商
     */
    int MATERIAL_SUPPLIERS = 6;
    /**
     * 家电供应商
     */
    int HOUSEHOLD_SUPPLIERS = 7;

}
