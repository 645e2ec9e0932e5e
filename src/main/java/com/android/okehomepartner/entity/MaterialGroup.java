package com.android.okehomepartner.entity;

/**
 * Group header of the arrival list: the required arrival date of the materials below it and whether
 * the whole group is ticked.
 */
public class MaterialGroup {
    private String title;
    private boolean checked;

    public MaterialGroup(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
