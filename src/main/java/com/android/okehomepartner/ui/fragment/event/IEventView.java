/*
 * Empty view interface that EventPresenter and EventTabFragment use as their view type.
 */
package com.android.okehomepartner.ui.fragment.event;

public interface IEventView {
}
