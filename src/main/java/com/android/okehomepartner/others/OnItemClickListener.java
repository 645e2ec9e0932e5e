package com.android.okehomepartner.others;

import android.view.View;

/**
 * Row callbacks of {@link ItemRemoveRecyclerView}: a tap on the row, or on its revealed delete
 * button.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
