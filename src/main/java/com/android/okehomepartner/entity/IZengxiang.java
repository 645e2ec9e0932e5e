/*
 * Declares get and set pairs for one record with an id, code, state, type, update time and remark,
 * plus several amount fields that implementations expose through this interface.
 */
package com.android.okehomepartner.entity;

/*
增项金额
 */

public interface IZengxiang {
    int getId();
    String getCode();
    int getState();
    int getType();
    String getUpdateTime();
    String getRemark();
    int getWordState();
    String getAddWorkerPackageAmount();
    String getAddMngProjectAmount();
    /**
     * Of the amounts only this one is an int; the others are strings, so callers must parse them
     * before doing arithmetic.
     */
    int getAddItemAmount();
    String getSubWorkerPackageAmount();
    String getSubMngPackageAmount();
    String getDismantleAmount();


    void setId(int id);
    void setCode(String code);
    void setState(int state);
    void setType(int type);
    void setUpdateTime(String updateTime);
    void setRemark(String remark);
    void setWordState(int wordState);
    void setAddWorkerPackageAmount(String addWorkerPackageAmount);
    void setAddMngProjectAmount(String addMngProjectAmount);
    void setAddItemAmount(int addItemAmount);
    void setSubWorkerPackageAmount(String SubWorkerPackageAmount);
    void setSubMngPackageAmount(String SubMngPackageAmount);
    void setDismantleAmount(String dismantleAmount);

}
