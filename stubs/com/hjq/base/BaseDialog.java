// Stand-in for the hjq base library: the dialog type its builders create.
package com.hjq.base;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }
}
