/*
 * Holds an int tag read via getTag; it is a distinct type from LogOutEvent despite identical
 * members.
 */
package com.android.okehomepartner.event;

public class LoginOutEvent {
    private int tag;

    public LoginOutEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
