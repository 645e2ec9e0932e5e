// Stand-in for the zpayh RecyclerView adapter library: asked for the next page when the footer shows.
package xyz.zpayh.adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
