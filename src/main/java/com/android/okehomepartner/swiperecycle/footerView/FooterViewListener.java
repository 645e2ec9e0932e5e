/*
 * Four callbacks: loading more, no more items with text, an error with text, and a change in
 * network connection.
 */
package com.android.okehomepartner.swiperecycle.footerView;

public interface FooterViewListener {
    void onLoadingMore();

    void onNoMore(CharSequence text);

    void onError(CharSequence text);

    void onNetChange(boolean isNetConnected);
}
