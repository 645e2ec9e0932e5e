// Stand-in for the Meiqia customer-chat SDK: builds the Intent that opens the chat (VIEW on an mq: URI within this app).
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MQIntentBuilder {
    private final Context mContext;

    public MQIntentBuilder(Context context) {
        mContext = context;
    }

    public Intent build() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mq://chat"));
        intent.setPackage(mContext.getPackageName());
        return intent;
    }
}
