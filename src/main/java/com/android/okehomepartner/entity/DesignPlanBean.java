package com.android.okehomepartner.entity;

/**
 * One step of a design plan as the design progress list shows it: step name, its state and the
 * time it was reached.
 */
public class DesignPlanBean implements IDesignPlanBean {
    private int state;
    private String name;
    private String time;

    public DesignPlanBean(int state, String name, String time) {
        this.state = state;
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
