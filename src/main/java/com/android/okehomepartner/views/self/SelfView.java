/*
 * View interface for the self screen; it adds nothing to IView.
 */
package com.android.okehomepartner.views.self;

import com.android.okehomepartner.mvp.IView;

public interface SelfView extends IView {
}
