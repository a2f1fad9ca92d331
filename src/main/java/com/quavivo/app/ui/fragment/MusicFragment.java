/*
 * Shows the music files found on the device as a checkable list inside a file-selection screen.
 * onCreateView binds rvItem, looks up the parent FileSelectFragment and builds the adapter.
 * loadItems reuses the items App caches under type 3. When that cache is null or empty, it runs
 * MusicLoadTask on App.threadPool, which scans for .mp3 and .m4a files and writes the result back
 * to the cache. Checked state lives on each MediaItem: rows flip it, broadcast "musicCheck" or
 * "musicUncheck" to the activity, and keep the parent's select-all control in step. uncheckAll,
 * checkAll and loadItems use adapter, so onCreateView must have run first.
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.FileScanner;
import unnamed.MediaItem;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class MusicFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {

    @BindView(R.id.rv_item)
    public EasyRecyclerView rvItem;

    /**
     * Null when this page is not hosted by a FileSelectFragment; every use below checks for that.
     */
    public FileSelectFragment fileSelectFragment;
    /**
     * Created in setupRecycler, so it is null until onCreateView has run.
     */
    public MusicAdapter adapter;

    public static MusicFragment newInstance(){
        return new MusicFragment();
    }

    @Override
    public void uncheckAll() {
        List<MediaItem> items = adapter.getAllData();
        for (MediaItem item:
                items) {
            item.setChecked(false);
        }
        // Redrawing rebinds each row, and setData then sets every checkbox from its item's new
        // state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadItems() {
        // Type 3 is the same cache key that onPostExecute writes, so a finished scan is reused
        // here instead of scanning again.
        List<MediaItem> loadedItems = App.getItemsOfType(3);
        if (loadedItems == null || loadedItems.size() == 0) {
            // Runs on the shared App.threadPool rather than AsyncTask's default executor;
            // doInBackground ignores the empty argument array.
            new MusicLoadTask(getContext(), 3).executeOnExecutor(App.threadPool, new String[0]);
        } else {
            adapter.clear();
            adapter.addAll(loadedItems);
            if (fileSelectFragment != null) {
                // Sets the parent's select-all control from the cached items so it matches the
                // restored checks.
                if (isAllChecked(loadedItems)) {
                    fileSelectFragment.setAllCheck();
                }else {
                    fileSelectFragment.cancelAllCheck();
                }
            }
        }
    }

    public void checkAll() {
        List<MediaItem> items = adapter.getAllData();
        for (MediaItem item:
                items) {
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }



    public class MusicLoadTask extends AsyncTask<String, Integer, List<MediaItem>> {

        public Context context;
        public int type;
        /**
         * Stays null for any type other than -1, 2, 3 or 4; the task then returns null and
         * onPostExecute shows an empty list.
         */
        public List<MediaItem> result = null;

        public MusicLoadTask(Context context, int type){
            this.context = context;
            this.type = type;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<MediaItem> doInBackground(String... args) {
            // The type picks the file extensions and is passed on to getDetailFileInfos; this
            // fragment always passes 3, so only the .mp3/.m4a branch runs here.
            if (type == -1) {
                List<File> files = FileScanner.getSpecificTypeFiles(context, new String[]{".apk"});
                result = FileScanner.getDetailFileInfos(context, files, -1);
            } else if (type == 2) {
                List<File> files = FileScanner.getSpecificTypeFiles(context, new String[]{".jpg", ".jpeg"});
                result = FileScanner.getDetailFileInfos(context, files, 2);
            } else if (type == 3) {
                List<File> files = FileScanner.getSpecificTypeFiles(context, new String[]{".mp3", ".m4a"});
                result = FileScanner.getDetailFileInfos(context, files, 3);
            } else if (type == 4) {
                List<File> files = FileScanner.getSpecificTypeFiles(context, new String[]{".mp4"});
                result = FileScanner.getDetailFileInfos(context, files, 4);
            }
            return result;
        }

        @Override
        public void onPostExecute(List<MediaItem> items) {
            // An empty or failed scan is not cached, so the next loadItems scans again.
            if (items == null || items.size() <= 0) {
                adapter.clear();
                adapter.addAll(new ArrayList<MediaItem>());
            } else {
                // Caching before display lets later loadItems and onRefresh calls skip the scan.
                App.putItems(3, items);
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

    public class MusicViewHolder extends BaseViewHolder<MediaItem> {

        public TextView nameView;
        public CheckBox checkBox;

        public MusicViewHolder(ViewGroup parent){
            super(parent, R.layout.music_item);
            nameView = $(R.id.tv_name);
            checkBox = $(R.id.cb_main);
        }

        @Override
        public void setData(MediaItem data) {
            nameView.setText(data.getName());
            // The listener is replaced before setChecked. When a recycled checkbox changes state,
            // the change then goes to this row's item and background, not to the item the holder
            // showed before.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(data, buttonView, isChecked));
            checkBox.setChecked(data.isChecked());
            // Tapping anywhere on the row flips the checkbox, which reaches onCheckChanged through
            // the listener above.
            itemView.setOnClickListener(this::toggleCheck);
        }

        private void toggleCheck(View view){
            checkBox.setChecked(!checkBox.isChecked());
        }

        /**
         * Checking marks the item, highlights the row and broadcasts "musicCheck". It also sets
         * the parent's select-all once isAllChecked holds. Unchecking clears the item and row and
         * always cancels select-all, but broadcasts "musicUncheck" only when isNoneChecked holds.
         * For example, with two of three items checked, unchecking one cancels select-all with no
         * broadcast; unchecking the other then sends "musicUncheck".
         */
        private void onCheckChanged(MediaItem item, CompoundButton buttonView, boolean isChecked){
            if (isChecked){
                itemView.setBackgroundResource(R.drawable.trans_shape);
                item.setChecked(true);
                if (getActivity() != null){
                    // getActivity is null once the fragment is detached, and the broadcast is
                    // skipped then.
                    getActivity().sendBroadcast(new Intent().setAction("musicCheck"));
                }
                if(isAllChecked(adapter.getAllData()) && fileSelectFragment != null){
                    fileSelectFragment.setAllCheck();
                }
            }else{
                itemView.setBackgroundColor(Color.TRANSPARENT);
                item.setChecked(false);
                if (fileSelectFragment != null){
                    fileSelectFragment.cancelAllCheck();
                }
                if (isNoneChecked(adapter.getAllData()) && getActivity() != null){
                    getActivity().sendBroadcast(new Intent().setAction("musicUncheck"));
                }
            }
        }

    }

    public class MusicAdapter extends RecyclerArrayAdapter<MediaItem> {

        public MusicAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new MusicViewHolder(parent);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // setupRecycler installs a LinearLayoutManager for this page, so this branch does not
            // run here; the span lookup takes effect only if a grid manager is set.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // the row after the last item spans both columns
                        return MusicAdapter.this.getCount() == position ? 2 : 1;
                    }
                });
            }
        }
    }

    /**
     * Returns the FileSelectFragment that hosts this page, or null. Callers check for
     * null.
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

        rvItem.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapter = new MusicAdapter(getActivity());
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container passed in does not supply layout params.
        View view = inflater.inflate(R.layout.gallery_page, null, false);
        // Binding must come before setupRecycler, which uses rvItem.
        ButterKnife.bind(this, view);
        fileSelectFragment = findFileSelectFragment();
        setupRecycler();
        return view;
    }

    @Override
    public void onRefresh() {
        // Clearing first empties the list. loadItems then refills it from the App cache when that
        // holds items, so a refresh rescans only when nothing was cached.
        adapter.clear();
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
