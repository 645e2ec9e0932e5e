/*
 * Carries the latest release details as five independent fields with plain accessors and no
 * checks.
 */
package com.android.okehomepartner.entity;

/**
 * The newest app version: version code, state 1 forces the update, shown version name, notes and
 * apk url.
 */
public class VersionInfo {
    /**
     * Numeric version code, kept apart from the display text in clientVersion; nothing here
     * compares it to the installed build.
     */
    private int version;
    /**
     * An unset state reads 0, which is not the forcing value 1.
     */
    private int state;
    private String clientVersion;
    private String releaseNotes;
    private String url;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
