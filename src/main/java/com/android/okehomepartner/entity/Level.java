/*
 * Serializable pair of a grade number and a partner count, with plain accessors and a toString
 * that prints both fields.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/*
等级分组
 */

public class Level implements Serializable{
    /**
     * Both fields default to zero until they are set.
     */
    private int grade;
    private int partnersNumber;

    @Override
    public String toString() {
        return "Level{" +
                "grade=" + grade +
                ", partnersNumber=" + partnersNumber +
                '}';
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getPartnersNumber() {
        return partnersNumber;
    }

    public void setPartnersNumber(int partnersNumber) {
        this.partnersNumber = partnersNumber;
    }
}
