package com.android.okehomepartner.ui.home;

import com.android.okehomepartner.ui.fragment.index.IIndexModel;

/**
 * The special home page asks for the same banner and user data as the index tab.
 */
public class IIndexHomeModel extends IIndexModel {
}
