package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds two separate SwipeCardBean lists, and either may be null. Serializing this object requires
 * SwipeCardBean to be Serializable.
 */
public class SwipeCardBeanAll implements Serializable {

    private List<SwipeCardBean> bespokeOrder;
    private List<SwipeCardBean> bespokeOrderTwo;

    public List<SwipeCardBean> getBespokeOrder() {
        return bespokeOrder;
    }

    public void setBespokeOrder(List<SwipeCardBean> bespokeOrder) {
        this.bespokeOrder = bespokeOrder;
    }

    public List<SwipeCardBean> getBespokeOrderTwo() {
        return bespokeOrderTwo;
    }

    public void setBespokeOrderTwo(List<SwipeCardBean> bespokeOrderTwo) {
        this.bespokeOrderTwo = bespokeOrderTwo;
    }

    @Override
    public String toString() {
        return "SwipeCardBeanAll{" +
                "bespokeOrder=" + bespokeOrder +
                ", bespokeOrderTwo=" + bespokeOrderTwo +
                '}';
    }
}
