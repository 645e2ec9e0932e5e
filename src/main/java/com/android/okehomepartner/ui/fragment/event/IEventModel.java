/*
 * Model implementing IModel whose cancel hook is empty, so cancelling does nothing.
 */
package com.android.okehomepartner.ui.fragment.event;

import com.android.okehomepartner.mvp.IModel;

public class IEventModel implements IModel {
    @Override
    public void cancel() {
    }
}
