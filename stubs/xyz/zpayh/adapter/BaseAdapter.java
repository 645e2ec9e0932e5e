// Stand-in for the zpayh RecyclerView adapter library: data rows with optional header layouts, an empty layout and a load-more footer.
package xyz.zpayh.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOT = Integer.MIN_VALUE;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 1;
    private static final int IDLE = 0, LOADING = 1, END = 2, FAILED = 3;

    private final List<T> mData = new ArrayList<>();
    private final List<Integer> mHeadLayouts = new ArrayList<>();
    private int mEmptyLayout;
    private boolean mAlwaysShowHead, mAlwaysShowFoot;
    private boolean mAutoLoadMore = true;
    private int mLoadState = IDLE;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;

    /** Layout of a data row for the given view type. */
    public abstract int getLayoutRes(int viewType);

    /** Fills a data row; position is the index in the data list. */
    public abstract void convert(BaseViewHolder holder, T data, int position);

    /** Called once when a data row's holder is created. */
    public abstract void bind(BaseViewHolder holder, int viewType);

    /** Fills a header; headType is its layout, position its index among the headers. */
    public void convertHead(BaseViewHolder holder, int headType, int position) {
    }

    public void setEmptyLayout(int resId) {
        mEmptyLayout = resId;
        notifyDataSetChanged();
    }

    public void addHeadLayout(int layoutRes) {
        mHeadLayouts.add(layoutRes);
        notifyDataSetChanged();
    }

    public void setAlwaysShowHead(boolean alwaysShow) {
        mAlwaysShowHead = alwaysShow;
        notifyDataSetChanged();
    }

    public void setAlwaysShowFoot(boolean alwaysShow) {
        mAlwaysShowFoot = alwaysShow;
        notifyDataSetChanged();
    }

    /** On: the footer asks for more as soon as it shows. Off: the footer asks when tapped. */
    public void openAutoLoadMore(boolean open) {
        mAutoLoadMore = open;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Replaces the data (copied) and makes the footer ready to load more again. */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mLoadState = IDLE;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /** No more pages: the footer says so and stops asking. */
    public void loadCompleted() {
        mLoadState = END;
        notifyDataSetChanged();
    }

    /** The last page failed: the footer offers a retry. */
    public void loadFailed() {
        mLoadState = FAILED;
        notifyDataSetChanged();
    }

    private int headCount() {
        return !mData.isEmpty() || mAlwaysShowHead ? mHeadLayouts.size() : 0;
    }

    private boolean showEmpty() {
        return mData.isEmpty() && mEmptyLayout != 0;
    }

    private boolean showFoot() {
        return mOnLoadMoreListener != null && (!mData.isEmpty() || mAlwaysShowFoot);
    }

    @Override
    public int getItemCount() {
        return headCount() + (showEmpty() ? 1 : mData.size()) + (showFoot() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int heads = headCount();
        if (position < heads) {
            return mHeadLayouts.get(position);
        }
        if (showFoot() && position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return showEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            TextView foot = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            foot.setPadding(pad, pad, pad, pad);
            foot.setGravity(Gravity.CENTER);
            foot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            foot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadState == FAILED || (mLoadState == IDLE && !mAutoLoadMore)) {
                        requestMore();
                    }
                }
            });
            return new BaseViewHolder(foot);
        }
        if (viewType == TYPE_EMPTY) {
            return new BaseViewHolder(inflater.inflate(mEmptyLayout, parent, false));
        }
        if (mHeadLayouts.contains(viewType)) {
            return new BaseViewHolder(inflater.inflate(viewType, parent, false));
        }
        final BaseViewHolder holder = new BaseViewHolder(inflater.inflate(getLayoutRes(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headCount();
                if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        bind(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOT) {
            TextView foot = (TextView) holder.itemView;
            if (mLoadState == END) {
                foot.setText("没有更多数据了");
            } else if (mLoadState == FAILED) {
                foot.setText("加载失败，点击重试");
            } else if (mLoadState == LOADING || mAutoLoadMore) {
                foot.setText("正在加载...");
            } else {
                foot.setText("点击加载更多");
            }
            if (mLoadState == IDLE && mAutoLoadMore) {
                requestMore();
            }
        } else if (type == TYPE_EMPTY) {
            return;
        } else if (position < headCount()) {
            convertHead(holder, type, position);
        } else {
            int index = position - headCount();
            convert(holder, mData.get(index), index);
        }
    }

    private void requestMore() {
        mLoadState = LOADING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }
}
