/*
 * Declares accessor pairs for one material entry: ids and codes, descriptive strings, a YsImgList
 * image list, a select flag, int state codes and two boxed Double quantities.
 */
package com.android.okehomepartner.entity;

import java.util.List;

public interface IMaterial {
    int getId();

    void setId(int id);

    String getCode();

    void setCode(String code);

    String getModel();

    void setModel(String model);

    String getBrandName();

    void setBrandName(String brandName);

    List<YsImgList> getYsImgList();

    void setYsImgList(List<YsImgList> ysImgList);

    boolean isSelect();

    void setSelect(boolean select);

    int getState();

    void setState(int state);

    /**
     * num and arrivalQuantity are boxed Doubles and can be null. Unboxing a null into a double
     * throws NullPointerException, so check both before arithmetic such as num - arrivalQuantity.
     */
    Double getNum();

    void setNum(Double num);

    String getIscollect();

    void setIscollect(String iscollect);

    int getCollecterId();

    void setCollecterId(int collecterId);

    String getCollectNum();

    void setCollectNum(String collectNum);

    /**
     * addItemId and bdsId are Strings while id, commodityId and collecterId are ints. Matching one
     * kind against the other needs a conversion first, for example Integer.parseInt on the string
     * side.
     */
    String getAddItemId();

    void setAddItemId(String addItemId);

    Double getArrivalQuantity();

    void setArrivalQuantity(Double arrivalQuantity);

    String getCommodityName();

    void setCommodityName(String commodityName);

    String getIsInc();

    void setIsInc(String isInc);

    int getIsAll();

    void setIsAll(int isAll);

    int getIsAddState();

    void setIsAddState(int isAddState);

    int getIsConfirm();

    void setIsConfirm(int isConfirm);

    int getCommodityId();

    void setCommodityId(int commodityId);

    String getBdsId();

    void setBdsId(String bdsId);

    String getMobile();

    void setMobile(String mobile);

    String getStandard();

    void setStandard(String standard);

    String getImgUrl();

    void setImgUrl(String imgUrl);

    String getProductPresentation();

    void setProductPresentation(String productPresentation);

    String getUnitName();

    void setUnitName(String unitName);

    int getEspecialcategory();

    void setEspecialcategory(int especialcategory);

    int getIsType();

    void setIsType(int isType);

    String getUnit();

    void setUnit(String unit);
}
