/*
 * Model for the self screen; it holds no state, and cancel does nothing.
 */
package com.android.okehomepartner.views.self;

import com.android.okehomepartner.mvp.IModel;

public class SelfModel implements IModel {
    @Override
    public void cancel() {

    }
}
