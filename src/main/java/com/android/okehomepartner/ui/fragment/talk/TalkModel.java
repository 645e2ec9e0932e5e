/*
 * Implements IModel with empty talk and cancel bodies, so it does no work.
 */
package com.android.okehomepartner.ui.fragment.talk;

import com.android.okehomepartner.mvp.IModel;

public class TalkModel implements IModel {

    public void talk() {


    }

    @Override
    public void cancel() {

    }
}
