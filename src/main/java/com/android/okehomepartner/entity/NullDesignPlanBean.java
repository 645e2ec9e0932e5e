/*
 * IDesignPlanBean that ignores every setter, so its getters always return a null name, state 0 and
 * an empty time string; callers must still null-check the name.
 */
package com.android.okehomepartner.entity;

public class NullDesignPlanBean implements IDesignPlanBean {
    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public String getTime() {
        return "";
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void setState(int state) {

    }

    @Override
    public void setTime(String time) {

    }
}
