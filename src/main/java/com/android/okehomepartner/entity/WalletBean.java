/*
 * Holds one row of the wallet screens as a flat set of optional fields. Each form fills only its
 * own group and leaves the rest at their defaults. Accessors neither check nor derive anything, so
 * a reader must know which form it holds: unused Strings stay null and unused ints stay 0.
 */
package com.android.okehomepartner.entity;

/**
 * One wallet row. The same bean serves the wallet detail (busiPartnerName, moneyOrder,
 * num/noOrder), the expected project income (partnership, amount, orderNum, detail, order) and the
 * excess income (sign plus the business, design and home counts and amounts).
 */
public class WalletBean {
    /**
     * Detail group; every value here, amounts and counts alike, is kept as text.
     */
    private String busiPartnerName;
    private String moneyOrder;
    /**
     * Creation time as text; any formatting or ordering by time is left to the caller.
     */
    private String createTime;
    private String num;
    private String noOrder;
    /**
     * Income group starts here. partnership is an int, so an unset value reads 0 and cannot be
     * told from a real 0.
     */
    private int partnership;
    private String amount;
    private String des;
    private String orderNum;
    private String detail;
    /**
     * A nested order bean, null unless the row carries one; dereference it only after a null
     * check.
     */
    private OrderBean order;
    /**
     * Excess group: amounts are text while busiNum, designNum and homeNum are ints. Summing the
     * three counts needs no parse (2 + 1 + 4 gives 7), but summing the amounts does.
     */
    private String sign;
    private String busiAmount;
    private int busiNum;
    private String des1;
    private String designAmount;
    private int designNum;
    private String des2;
    private String homeAmount;
    private int homeNum;

    public String getBusiPartnerName() {
        return busiPartnerName;
    }

    public void setBusiPartnerName(String busiPartnerName) {
        this.busiPartnerName = busiPartnerName;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNoOrder() {
        return noOrder;
    }

    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    public int getPartnership() {
        return partnership;
    }

    public void setPartnership(int partnership) {
        this.partnership = partnership;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBusiAmount() {
        return busiAmount;
    }

    public void setBusiAmount(String busiAmount) {
        this.busiAmount = busiAmount;
    }

    public int getBusiNum() {
        return busiNum;
    }

    public void setBusiNum(int busiNum) {
        this.busiNum = busiNum;
    }

    public String getDes1() {
        return des1;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public String getDesignAmount() {
        return designAmount;
    }

    public void setDesignAmount(String designAmount) {
        this.designAmount = designAmount;
    }

    public int getDesignNum() {
        return designNum;
    }

    public void setDesignNum(int designNum) {
        this.designNum = designNum;
    }

    public String getDes2() {
        return des2;
    }

    public void setDes2(String des2) {
        this.des2 = des2;
    }

    public String getHomeAmount() {
        return homeAmount;
    }

    public void setHomeAmount(String homeAmount) {
        this.homeAmount = homeAmount;
    }

    public int getHomeNum() {
        return homeNum;
    }

    public void setHomeNum(int homeNum) {
        this.homeNum = homeNum;
    }
}
