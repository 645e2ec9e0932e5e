// Stand-in for the zpayh RecyclerView adapter library: click on a data row.
package xyz.zpayh.adapter;

import android.support.annotation.NonNull;
import android.view.View;

public interface OnItemClickListener {
    /** position is the index in the adapter's data list. */
    void onItemClick(@NonNull View view, int position);
}
