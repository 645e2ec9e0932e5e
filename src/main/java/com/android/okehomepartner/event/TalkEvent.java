/*
 * Holds a private int tag, set once in the constructor and exposed through getTag.
 */
package com.android.okehomepartner.event;

public class TalkEvent {
    private int tag;

    public TalkEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
