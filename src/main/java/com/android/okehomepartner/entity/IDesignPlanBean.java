/*
 * Declares accessors for a name, an int state and a string time.
 */
package com.android.okehomepartner.entity;

public interface IDesignPlanBean {


    String getName();

    void setName(String name);


    int getState();

    void setState(int state);


    String getTime();

    void setTime(String time);
}
