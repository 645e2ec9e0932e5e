package com.android.okehomepartner.event;

/**
 * 开工
 */
public class GoingEvent {
}
