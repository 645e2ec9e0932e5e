/*
 * Empty view contract used as the type argument of TalkPresenter and TalkTabFragment.
 */
package com.android.okehomepartner.ui.fragment.talk;

public interface ITalkView {

}
