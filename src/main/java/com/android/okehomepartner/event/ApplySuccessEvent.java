package com.android.okehomepartner.event;

/**
 * 申请成功
 */
public class ApplySuccessEvent {
}
