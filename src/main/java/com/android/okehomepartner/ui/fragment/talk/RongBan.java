package com.android.okehomepartner.ui.fragment.talk;

/**
 * A chat member for the IM user-info provider: IM user id, shown name ("name--role"), head image
 * url and the member's IM token.
 */
public class RongBan {
    private String rongyunId;
    private String name;
    private String header;
    private String token;

    public String getRongyunId() {
        return rongyunId;
    }

    public void setRongyunId(String rongyunId) {
        this.rongyunId = rongyunId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
