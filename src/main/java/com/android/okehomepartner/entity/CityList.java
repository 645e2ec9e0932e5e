/*
 * Describes one applicable area as ids and names of three levels; only the province and district
 * levels carry an id, and the city level has just its name.
 */
package com.android.okehomepartner.entity;

/**
 * A city a city operator may apply for: province (one), city (two) and district (three).
 */
public class CityList {
    /**
     * The ids are ints, so an id that was never set reads as 0 rather than null.
     */
    private int one_id;
    private String one_name;
    private String two_name;
    private int three_id;
    private String three_name;

    public int getOne_id() {
        return one_id;
    }

    public void setOne_id(int one_id) {
        this.one_id = one_id;
    }

    public String getOne_name() {
        return one_name;
    }

    public void setOne_name(String one_name) {
        this.one_name = one_name;
    }

    public String getTwo_name() {
        return two_name;
    }

    public void setTwo_name(String two_name) {
        this.two_name = two_name;
    }

    public int getThree_id() {
        return three_id;
    }

    public void setThree_id(int three_id) {
        this.three_id = three_id;
    }

    public String getThree_name() {
        return three_name;
    }

    public void setThree_name(String three_name) {
        this.three_name = three_name;
    }
}
