package com.android.okehomepartner.event;

/**
 * 确认短信
 */
public class QueremsgEvent {

}
