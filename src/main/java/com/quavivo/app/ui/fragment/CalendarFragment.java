/*
 * Shows calendar events as a checkable vertical list inside a parent FileSelectFragment. loadData
 * fills the adapter from the App cache under type 5. When that cache is empty it calls
 * CalendarHelper.queryEvents instead and wraps each event's JSON text in a MediaItem. Each row's
 * check box sets the item's checked flag, sends a "calendarCheck" or "calendarUncheck" broadcast
 * and keeps the parent's select-all state in step; selectAll and deselectAll flip every flag at
 * once. The adapter exists only after onCreateView has run setupRecyclerView, so every other
 * method depends on that order.
 */
package com.quavivo.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivo.app.App;
import com.quavivo.app.R;
import com.quavivo.app.ui.fragment.fileSelect.FileSelectFragment;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseFragment2;
import unnamed.CalendarHelper;
import unnamed.MediaItem;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CalendarFragment extends BaseFragment2 implements
         SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnMoreListener {
    /**
     * Created in setupRecyclerView, so it stays null until onCreateView has run; deselectAll,
     * selectAll, loadData and onRefresh all dereference it.
     */
    public CalendarAdapter adapter;

    public static CalendarFragment newInstance(){
        return new CalendarFragment();
    }

    @BindView(R.id.rv_item)
    public EasyRecyclerView rvItem;
    public FileSelectFragment fileSelect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root drops the layout params declared on gallery_page's root
        // element.
        View contactsView = inflater.inflate(R.layout.gallery_page,null, false);
        // Binding has to come before setupRecyclerView, which dereferences rvItem straight away.
        ButterKnife.bind(this, contactsView);
        // This stays null when the parent fragment is no FileSelectFragment, so every use checks
        // it first.
        fileSelect = findFileSelectFragment();
        setupRecyclerView();
        return contactsView;
    }

    @Override
    public void deselectAll() {
        List<MediaItem> items = adapter.getAllData();
        for (MediaItem item:items) {
            item.setChecked(false);
        }
        // Rebinding restores each box from its flag, and a box whose state changes runs
        // onItemChecked, so clearing all rows also sends the per-row broadcasts and parent
        // updates.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        // A non-empty cached list wins; only a missing or empty cache triggers a new calendar
        // query.
        List<MediaItem> items = App.getItemsOfType(5);
        if (items == null || items.size() == 0){
            // With no activity and no cache, nothing is loaded and the adapter keeps its current
            // rows.
            if (getActivity() != null) {
                JSONArray eventsList = CalendarHelper.queryEvents(getActivity());
                List<MediaItem> eventList = new ArrayList<>();
                if (eventsList.length() > 0) {
                    for (int i = 0; i < eventsList.length(); i++) {
                        MediaItem calendar = new MediaItem();
                        try {
                            // An entry that is not a JSON object is logged and skipped, so
                            // eventList can be shorter than eventsList.
                            JSONObject eventObject = eventsList.getJSONObject(i);
                            calendar.setContent(eventObject.toString());
                             eventList.add(calendar);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The cache is written only when the query returned entries; an empty query
                    // leaves it empty, so the next load queries again.
                    App.putItems(5,eventList);
                    adapter.clear();
                    adapter.addAll(eventList);
                }else {
                    adapter.clear();
                    adapter.addAll(new ArrayList<MediaItem>());
                }
            }
        }else {
            adapter.clear();
            adapter.addAll(items);
            // Only the cached path syncs the parent's select-all control, using the checked flags
            // the restored items carry.
            if (fileSelect != null) {
                if (isAllChecked(items)) {
                    fileSelect.setAllCheck();
                } else {
                    fileSelect.cancelAllCheck();
                }
            }
        }
    }

    /**
     * Like deselectAll, the rebind restores each box, so every row that was unchecked runs
     * onItemChecked and sends its own "calendarCheck".
     */
    public void selectAll() {
        List<MediaItem> items = adapter.getAllData();
        for (MediaItem item:items) {
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the FileSelectFragment that hosts this page, or null.
     */
    public final FileSelectFragment findFileSelectFragment() {
        // The list holds just the parent fragment, so the loop runs once; a null parent fails
        // instanceof and yields null.
        List<Fragment> fragmentList = Collections.singletonList(getParentFragment());
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof FileSelectFragment) {
                return (FileSelectFragment) fragment;
            }
        }
        return null;
    }

    public final void setupRecyclerView() {
        rvItem.setRefreshingColorResources(R.color.main);
        // A vertical LinearLayoutManager is attached, so the GridLayoutManager span lookup in
        // CalendarAdapter does not apply to this list.
        rvItem.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new CalendarAdapter(getActivity());
        rvItem.setAdapterWithProgress(adapter);
        adapter.setNoMore(R.layout.view_nomore);
        // When the error footer is shown, resumeMore is called straight away; clicking it does
        // nothing.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
            }
        });
    }



    @Override
    public void onRefresh() {
        // Clearing first leaves the list empty even when loadData has no activity to query with;
        // with a cache present, the same cached list is shown again without a new query.
        adapter.clear();
        loadData();
    }

    /**
     * Adapter over MediaItems whose content is an event's JSON text; each row is a
     * CalendarViewHolder.
     */
    public class CalendarAdapter extends RecyclerArrayAdapter<MediaItem> {
        public CalendarAdapter(Context context){
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new CalendarViewHolder(parent);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With 5 items, positions 0 to 4 take one span each and position 5 takes
                        // 2.
                        if (position == getCount()) {//标记到底的View占2份，即一整行
                            return 2;
                        }
                        return 1;
                    }
                });
            }
        }
    }

    @Override
    public void onMoreShow() {
    }

    @Override
    public void onMoreClick() {
    }

    public class CalendarViewHolder extends BaseViewHolder<MediaItem> {
        public CheckBox checkBox;
        public TextView title;

        public CalendarViewHolder(ViewGroup parent){
            super(parent, R.layout.calendar_item);
             title = $(R.id.tv_title);
             checkBox = $(R.id.cb_main);
        }

        @Override
        public void setData(MediaItem item) {
            try {
                // Content must be JSON object text; on a parse failure the row keeps the title,
                // listener and check state left from whatever it showed before.
                JSONObject eventObject = new JSONObject(item.getContent());
                // A missing eventTitle key leaves the title blank instead of throwing.
                title.setText(eventObject.optString("eventTitle"));
                // The listener is replaced before setChecked so restoring the box acts on this
                // item, not on the one the recycled view showed. CheckBox fires it only on a real
                // change, and then onItemChecked sets the background; otherwise the background
                // from the previous binding, made under the same checked state, stays.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(item,buttonView,isChecked));
                checkBox.setChecked(item.isChecked());
                itemView.setOnClickListener((view)->onItemClick(view));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void onItemClick(View view) {
            // Toggling the box rather than the item sends row taps through onItemChecked as well.
            checkBox.setChecked(!checkBox.isChecked());
        }

        /**
         * Runs for box taps, row clicks and rebinds alike. Checking sends "calendarCheck" every
         * time and sets the parent's select-all once the inherited isAllChecked passes for the
         * whole list.
         */
        private void onItemChecked(MediaItem item, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                itemView.setBackgroundResource(R.drawable.trans_shape);
                item.setChecked(true);
                if (getActivity() != null) {
                    getActivity().sendBroadcast(new Intent().setAction("calendarCheck"));
                }
                if (isAllChecked(adapter.getAllData()))
                    if (fileSelect != null) {
                        fileSelect.setAllCheck();
                    }
            }else {
                // Color 0 is fully transparent, clearing the highlight. Unchecking always cancels
                // the parent's select-all, but "calendarUncheck" goes out only when isNoneChecked
                // passes for the whole list.
                itemView.setBackgroundColor(0);
                item.setChecked(false);
                if (fileSelect != null) {
                    fileSelect.cancelAllCheck();
                }
                if (isNoneChecked(adapter.getAllData())) {
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(new Intent().setAction("calendarUncheck"));
                    }
                }
            }
        }
    }
}
