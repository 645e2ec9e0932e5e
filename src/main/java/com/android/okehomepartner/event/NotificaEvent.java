package com.android.okehomepartner.event;

/**
 * 通知
 */
public class NotificaEvent {
}
