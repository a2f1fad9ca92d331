// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude:easyrecyclerview, not served): a
// RecyclerView adapter over a list, whose rows come from OnCreateViewHolder and whose
// BaseViewHolder.setData shows each item. As in the library, once a "no more" or error view is set
// one footer row follows the items (position getCount()); it shows the "no more" view after data
// is added and nothing after clear() or resumeMore(). The error view would show on pauseMore(),
// which the app never calls, so that call is left out.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** Called when the "load more" footer shows or is clicked. */
    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    /** Called when the error footer shows or is clicked. */
    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    /** Called with the position of a tapped item row. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int TYPE_FOOTER = -2049;
    private static final int FOOTER_HIDDEN = 0;
    private static final int FOOTER_NO_MORE = 1;

    protected List<T> mObjects = new ArrayList<>();
    private final Context mContext;
    private boolean hasFooter;
    private int footerState = FOOTER_HIDDEN;
    private int noMoreRes;
    private int errorRes;
    private OnErrorListener errorListener;
    private OnItemClickListener itemClickListener;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    /** Creates the holder of one item row. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return mContext;
    }

    /** Number of items, without the footer row. */
    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** A copy of the items; the items themselves are shared. */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        if (hasFooter && noMoreRes != 0) {
            footerState = FOOTER_NO_MORE;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        footerState = FOOTER_HIDDEN;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Layout shown in the footer once there is no more data to load. */
    public void setNoMore(int res) {
        noMoreRes = res;
        hasFooter = true;
    }

    /** Layout shown in the footer when loading more fails, and who hears of it. */
    public void setError(int res, OnErrorListener listener) {
        errorRes = res;
        errorListener = listener;
        hasFooter = true;
    }

    /** Back to "loading more": the footer leaves its "no more" or error view. */
    public void resumeMore() {
        footerState = FOOTER_HIDDEN;
        if (hasFooter) {
            notifyItemChanged(getCount());
        }
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter ? 1 : 0);
    }

    /** View type of an item row. */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        if (hasFooter && position == mObjects.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder<Object>(footer) {
            };
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            FrameLayout footer = (FrameLayout) holder.itemView;
            footer.removeAllViews();
            if (footerState == FOOTER_NO_MORE) {
                View view = LayoutInflater.from(footer.getContext()).inflate(noMoreRes, footer, false);
                footer.addView(view);
            }
            return;
        }
        holder.setData(getItem(position));
    }
}
