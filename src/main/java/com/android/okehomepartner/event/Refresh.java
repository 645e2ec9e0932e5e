package com.android.okehomepartner.event;

/**
 * Posted when the user's details were changed, so that the "mine" page reloads them.
 */
public class Refresh {
    private final boolean refresh;

    public Refresh(boolean refresh) {
        this.refresh = refresh;
    }
}
