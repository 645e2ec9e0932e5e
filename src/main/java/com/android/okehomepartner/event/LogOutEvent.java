/*
 * Holds an int tag, set once in the constructor and read through getTag.
 */
package com.android.okehomepartner.event;

public class LogOutEvent {
    private int tag;

    public LogOutEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
