/*
 * Serializable bean that joins a Margin, a BailFundsDraw and a list of MaeginList entries, exposed
 * through plain getters and setters and printed together by toString.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

/*
保证金明细
 */

public class MarginDetail implements Serializable{
    private Margin bailFunds;
    private BailFundsDraw bailFundsDraw;

    public Margin getBailFunds() {
        return bailFunds;
    }

    public void setBailFunds(Margin bailFunds) {
        this.bailFunds = bailFunds;
    }

    public BailFundsDraw getBailFundsDraw() {
        return bailFundsDraw;
    }

    public void setBailFundsDraw(BailFundsDraw bailFundsDraw) {
        this.bailFundsDraw = bailFundsDraw;
    }

    public List<MaeginList> getList() {
        return list;
    }

    public void setList(List<MaeginList> list) {
        this.list = list;
    }

    /**
     * The list field is declared after its accessors but works the same way; it stays null until
     * setList is called, and toString then prints null for it.
     */
    private List<MaeginList> list;

    @Override
    public String toString() {
        return "MarginDetail{" +
                "bailFunds=" + bailFunds +
                ", bailFundsDraw=" + bailFundsDraw +
                ", list=" + list +
                '}';
    }
}
