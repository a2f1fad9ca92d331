/*
 * Shows the device's .mp4 files as a two-column grid of checkable thumbnails inside a
 * file-selection screen. onCreateView binds rvItem, looks up the parent FileSelectFragment and
 * builds the grid. loadItems reuses the list App caches under type 4; when it is empty, it runs
 * VideoLoadTask on App.threadPool, which scans for .mp4 files and caches the result. Each row
 * loads its thumbnail from the item's path and keeps the item's checked state in step with its
 * checkbox. It broadcasts "videoCheck" or "videoUncheck" and updates the parent's select-all
 * control. adapter is created in setupRecycler, so uncheckAll, checkAll and loadItems need
 * onCreateView to have run first.
 */
package com.quavivo.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.FileScanner;
import unnamed.ImageLoader;
import unnamed.MediaItem;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.SpacingDecoration;

public class VideoFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {
    @BindView(R.id.rv_item)
    public EasyRecyclerView rvItem;

    /**
     * Null when this page is not hosted by a FileSelectFragment; every use below checks for that.
     */
    public FileSelectFragment fileSelectFragment;
    /**
     * Created in setupRecycler, so it is null until onCreateView has run.
     */
    public VideoAdapter adapter;

    public static VideoFragment newInstance(){
        return new VideoFragment();
    }

    @Override
    public void uncheckAll() {
        List<MediaItem> items = adapter.getAllData();
        for (MediaItem item:
                items) {
            item.setChecked(false);
        }
        // Redrawing rebinds each cell, and setData then sets every checkbox from its item's new
        // state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadItems() {
        // Type 4 is the same cache key that onPostExecute writes, so a finished scan is reused
        // instead of repeated.
        List<MediaItem> loadedItems = App.getItemsOfType(4);
        if (loadedItems.size() == 0){
            // Runs on the shared App.threadPool; doInBackground ignores the empty argument array.
            new VideoLoadTask(getContext(), 4).executeOnExecutor(App.threadPool, new String[0]);
        }else {
            adapter.clear();
            adapter.addAll(loadedItems);
            if (fileSelectFragment != null) {
                // Sets the parent's select-all control from the cached items so it matches the
                // restored checks.
                if (isAllChecked(loadedItems)) {
                    fileSelectFragment.setAllCheck();
                } else {
                    fileSelectFragment.cancelAllCheck();
                }
            }
        }
    }

    public void checkAll() {
        List<MediaItem> items = adapter.getAllData();
        for (MediaItem item :
                items) {
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    public class VideoLoadTask extends AsyncTask<String, Integer, List<MediaItem>>{

        public Context context;
        public int type;
        /**
         * Stays null for any type other than -1, 2, 3 or 4, and onPostExecute then shows an empty
         * grid.
         */
        public List<MediaItem> result = null;

        public VideoLoadTask(Context context, int type){
            this.context = context;
            this.type = type;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<MediaItem> doInBackground(String... args) {
            // The type picks the extensions passed to the scan and is handed on to
            // getDetailFileInfos; this fragment always passes 4, so only the .mp4 branch runs
            // here.
            if (type == -1){
                List<File> files = FileScanner.getSpecificTypeFiles(context, new String[]{".apk"});
                result = FileScanner.getDetailFileInfos(context, files, -1);
            }else if (type == 2){
                List<File> files = FileScanner.getSpecificTypeFiles(context, new String[]{".jpg", ".jpeg"});
                result = FileScanner.getDetailFileInfos(context, files, 2);
            }else if (type == 3){
                List<File> files = FileScanner.getSpecificTypeFiles(context, new String[]{".mp3"});
                result = FileScanner.getDetailFileInfos(context, files, 3);
            }else if (type == 4){
                List<File> files = FileScanner.getSpecificTypeFiles(context, new String[]{".mp4"});
                result = FileScanner.getDetailFileInfos(context, files, 4);
            }
            return result;
        }

        @Override
        public void onPostExecute(List<MediaItem> items) {
            // An empty or failed scan is not cached, so the next loadItems scans again.
            if (items == null || items.size() <=0){
                adapter.clear();
                adapter.addAll(new ArrayList<MediaItem>());
            }else {
                // Caching before display lets later loadItems calls skip the scan.
                App.putItems(4, items);
                adapter.clear();
                adapter.addAll(items);
                if (fileSelectFragment != null) {
                    if (isAllChecked(items)) {
                        fileSelectFragment.setAllCheck();
                    } else {
                        fileSelectFragment.cancelAllCheck();
                    }
                }
            }
        }
    }

    public class VideoViewHolder extends BaseViewHolder<MediaItem> {

        public ImageView thumbView;
        public LinearLayout containerView;
        public CheckBox checkBox;

        public VideoViewHolder(ViewGroup parent){
            super(parent, R.layout.video_item);

            thumbView = $(R.id.iv_main);
            containerView = $(R.id.ll_back);
            checkBox = $(R.id.rb_check);
        }

        @Override
        public void setData(MediaItem data) {
            ImageLoader.load(getContext(), data.getPath(), thumbView);
            // The listener is replaced before setChecked. When a recycled checkbox changes state,
            // the change then goes to this cell's item and container, not to the item the holder
            // showed before.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(data, buttonView, isChecked));
            checkBox.setChecked(data.isChecked());
            // Tapping anywhere on the cell flips the checkbox, which reaches onCheckChanged
            // through the listener above.
            itemView.setOnClickListener(this::toggleCheck);
        }

        private void toggleCheck(View view){
            checkBox.setChecked(!checkBox.isChecked());
        }

        /**
         * Checking marks the item, highlights the container and broadcasts "videoCheck".
         * Unchecking clears both and always cancels the parent's select-all, but broadcasts
         * "videoUncheck" only when isNoneChecked holds. For example, with two checked cells,
         * unchecking one sends nothing; unchecking the second sends "videoUncheck".
         */
        private void onCheckChanged(MediaItem item, CompoundButton buttonView, boolean isChecked){
            if (isChecked){
                containerView.setBackgroundResource(R.drawable.trans_shape);
                item.setChecked(true);
                // getActivity is null once the fragment is detached, and the broadcast is skipped
                // then.
                if(getActivity() != null){
                    getActivity().sendBroadcast(new Intent().setAction("videoCheck"));
                }
                // isAllChecked walks the whole adapter list on every check.
                if (isAllChecked(adapter.getAllData()) && fileSelectFragment != null){
                    fileSelectFragment.setAllCheck();
                }
            }else {
                containerView.setBackgroundColor(Color.TRANSPARENT);
                item.setChecked(false);
                if (fileSelectFragment != null){
                    fileSelectFragment.cancelAllCheck();
                }
                if (isNoneChecked(adapter.getAllData()) && getActivity() != null){
                    getActivity().sendBroadcast(new Intent().setAction("videoUncheck"));
                }
            }
        }
    }

    public class VideoAdapter extends RecyclerArrayAdapter<MediaItem>{

        public VideoAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<MediaItem> OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(parent);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // setupRecycler installs a two-column grid, so this lookup applies. With 5 items,
            // positions 0 to 4 take one column each, and position 5, equal to getCount, takes
            // both.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // the row after the last item spans both columns
                        return VideoAdapter.this.getCount() == position ? 2 : 1;
                    }
                });
            }
        }
    }

    /**
     * Returns the FileSelectFragment that hosts this page, or null.
     */
    public final FileSelectFragment findFileSelectFragment(){
        // Wraps the one parent in a list. A null parent fails the instanceof test, so the method
        // returns null when there is no host.
        List<Fragment> fragments = Collections.singletonList(getParentFragment());
        for (Fragment fragment :
                fragments) {
            if (fragment instanceof FileSelectFragment) {
                return (FileSelectFragment) fragment;
            }
        }
        return null;
    }

    public final void setupRecycler(){
        rvItem.setRefreshingColorResources(R.color.main);
        // Two columns, scrolling vertically; the span lookup in VideoAdapter returns 2 to fill one
        // whole row.
        rvItem.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));

        adapter = new VideoAdapter(getActivity());
        rvItem.setAdapterWithProgress(adapter);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {

            }
        });
        rvItem.addItemDecoration(new SpacingDecoration());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container passed in does not supply layout params.
        View view = inflater.inflate(R.layout.gallery_page, null ,false);
        // Binding must come before setupRecycler, which uses rvItem.
        ButterKnife.bind(this, view);
        fileSelectFragment = findFileSelectFragment();
        setupRecycler();
        return view;
    }

    @Override
    public void onRefresh() {
        // The adapter is not cleared first, so the current cells stay visible until loadItems, or
        // the scan it starts, clears and refills the list.
        loadItems();
    }

    /**
     * Load-more is not used here; both of its callbacks are empty.
     */
    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }
}
