package com.android.okehomepartner.event;

/**
 * 测试
 */
public class TestEvent {
}
