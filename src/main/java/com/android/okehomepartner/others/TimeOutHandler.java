package com.android.okehomepartner.others;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;

/**
 * 超时handler
 */

public class TimeOutHandler {
    public static ProgressDrawableAlertDialog pDialogUtils;
    /**
     * Only TIME_OUT is handled: it closes the shared progress dialog if one is set, then shows a
     * toast. TIME_BREAK is ignored.
     */
    public static Handler timeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TimeChecker.TIME_OUT) {
                if (pDialogUtils != null) {
                    pDialogUtils.dismiss();
                    pDialogUtils = null;
                }
                Toast.makeText(ElvdouParterApplication.getContext(), "网络状态弱，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Closes a screen's progress dialog when the screen goes away, and clears the shared field if
     * it still holds that dialog, so a late time-out has nothing left to close.
     */
    public static void release(ProgressDrawableAlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (pDialogUtils == dialog) {
            pDialogUtils = null;
        }
    }

}
