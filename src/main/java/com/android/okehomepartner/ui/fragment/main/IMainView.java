/*
 * Empty interface serving as the view type for IMainPresenter.
 */
package com.android.okehomepartner.ui.fragment.main;

public interface IMainView {
}
