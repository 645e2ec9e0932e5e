// Stand-in for the zpayh RecyclerView adapter library: a holder with setters by view id.
package xyz.zpayh.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int viewId) {
        View v = mViews.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            mViews.put(viewId, v);
        }
        return (T) v;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) find(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        find(viewId).setVisibility(visibility);
        return this;
    }
}
