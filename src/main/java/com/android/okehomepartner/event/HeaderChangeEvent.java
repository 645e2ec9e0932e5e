package com.android.okehomepartner.event;

/**
 * 更新头像
 */
public class HeaderChangeEvent {
}
