/*
 * Runs a countdown on a java.util.Timer that ticks every 3000 ms from start(), and reports through
 * the given Handler: TIME_OUT when the count reaches zero unclaimed, TIME_BREAK at the next tick
 * after check() claimed the result. Callers call start() before a request and check() when data
 * arrives; check() returns true only once, and only before the time-out, so late data is dropped.
 * Shared state is read and written only under this object's lock.
 */
package com.android.okehomepartner.others;

import android.os.Handler;
import android.os.Message;

import com.android.okehomepartner.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 时间检测
 */

public class TimeChecker {

    public static final int TIME_BREAK = 900;
    public static final int TIME_OUT = 901;

    private int hodingTime = 0;
    private Handler handler = null;
    private int flag = 0;
    private final int copyTime;
    private Timer timer = null;

    public TimeChecker(Handler handler, int hodingTime) {
        this.hodingTime = hodingTime;
        this.handler = handler;
        copyTime = hodingTime;
        flag = 0;
    }

    /**
     * Resets count and flag and cancels any earlier timer, so calling start() again restarts the
     * countdown.
     */
    public synchronized void start() {
        flag = 0;
        hodingTime = copyTime;
        if (timer != null) {
            timer.cancel();
        }
        final Timer time = new Timer();
        timer = time;
        time.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (TimeChecker.this) {
                // A tick from a replaced timer that was already waiting for the lock returns here
                // without touching state.
                if (timer != time) {
                    return;
                }
                // Hold time 2 counts 2 to 1 at 0 s and 1 to 0 at 3 s, then sends TIME_OUT at 6 s.
                if (hodingTime != 0) {
                    if (flag == 1) {
                        time.cancel();
                        Message msg = new Message();
                        msg.what = TIME_BREAK;
                        handler.sendMessage(msg);
                        LogUtils.i("TimeChecker", "计时中断。");
                    } else {
                        LogUtils.i("TimeChecker", "继续计时：" + hodingTime);
                        hodingTime--;
                    }

                } else {
                    time.cancel();
                    if (flag != 1) {
                        flag = 1;
                        Message msg = new Message();
                        msg.what = TIME_OUT;
                        handler.sendMessage(msg);
                    }
                }
                }
            }
        }, 0, 3000);
    }

    public synchronized boolean check() {
        if (flag == 0) {
            flag = 1;
            LogUtils.i("TimeChecker", "数据使用");
            return true;
        } else if (flag == 1) {
            LogUtils.i("TimeChecker", "已超时数据不使用");

            return false;
        } else {
            return false;
        }

    }

}
