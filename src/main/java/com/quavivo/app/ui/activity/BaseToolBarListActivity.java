package com.quavivo.app.ui.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.quavivo.app.R;

/**
 * BaseToolBarActivity whose layout holds an EasyRecyclerView (id rv_main) and may hold a prompt
 * text (id tv_prompt). setContentView gives the list a vertical layout manager and an adapter whose
 * rows come from createViewHolder; subclasses fill the adapter in loadData.
 */
public abstract class BaseToolBarListActivity<T> extends BaseToolBarActivity {

    @BindView(R.id.rv_main)
    public EasyRecyclerView easyRecyclerView;
    @Nullable
    @BindView(R.id.tv_prompt)
    public TextView prompt;
    public RecyclerArrayAdapter<T> adapter;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        adapter = new RecyclerArrayAdapter<T>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return BaseToolBarListActivity.this.createViewHolder(parent);
            }
        };
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        easyRecyclerView.setAdapterWithProgress(adapter);
    }

    public RecyclerArrayAdapter<T> getAdapter() {
        return adapter;
    }

    /** The row holder for one item. */
    public abstract BaseViewHolder<T> createViewHolder(ViewGroup parent);

    /** Fills the adapter; the base has no data of its own. */
    public void loadData() {
    }
}
