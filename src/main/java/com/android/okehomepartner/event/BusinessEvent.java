package com.android.okehomepartner.event;

/**
 * 商业
 */
public class BusinessEvent {
}
