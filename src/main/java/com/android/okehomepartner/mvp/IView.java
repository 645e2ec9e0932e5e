package com.android.okehomepartner.mvp;

/**
 * Marker for the views the MVP presenters drive.
 */
public interface IView {
}
