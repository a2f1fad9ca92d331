/*
 * Shows the JPEG files found by FileScanner in a three-column grid and lets the user tick them for
 * selection. refreshData fills the adapter from the list App holds for type 2. Only when that list
 * is null or empty does it run LoadImagesTask on App.threadPool, which scans and stores its result
 * back under 2. Each GalleryViewHolder writes a tick straight into its MediaItem, sends a picCheck
 * or picUncheck broadcast and keeps the hosting FileSelectFragment's select-all state in line,
 * while checkAll and uncheckAll flip every item and rebind. onCreateView must bind the views and
 * find the host before initViews creates the adapter that the other methods use.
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
import unnamed.DividerDecoration;
import unnamed.FileScanner;
import unnamed.ImageLoader;
import androidx.annotation.Nullable;
import unnamed.MediaItem;
import androidx.annotation.NonNull;

/**
 * 图片选择
 */
public class GalleryFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by GalleryFragment_ViewBinding when onCreateView calls ButterKnife.bind; null before
     * that.
     */
    @BindView(R.id.rv_item)
    public EasyRecyclerView rvItem;

    /**
     * Created in initViews; refreshData, onRefresh, the task's onPostExecute, checkAll and
     * uncheckAll all use it without a null check, so it must exist first.
     */
    public GalleryAdapter adapter;
    public FileSelectFragment fileSelectFragment;

    public static GalleryFragment newInstance() {
        GalleryFragment fragment = new GalleryFragment();
        return fragment;
    }

    public void loadImages() {
        // Scans for type 2 (.jpg and .jpeg) with the application context rather than the
        // fragment's own context.
        new LoadImagesTask(getAppContext(), 2).executeOnExecutor(App.threadPool);
    }

    /**
     * Scans for the file type chosen by type on a pool thread, then hands the list to the adapter
     * on the main thread.
     */
    public class LoadImagesTask extends AsyncTask<String, Integer, List<MediaItem>> {

        public Context context;
        /**
         * Holds the last scan; stays null when type matches none of the branches, which
         * onPostExecute treats like an empty scan.
         */
        public List<MediaItem> result = null;

        public int type;

        public LoadImagesTask(Context sContext, int type) {
            context = sContext;
            this.type = type;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List doInBackground(String... params) {
            String[] exts;
            // Each branch picks the extensions and passes the same type on to getDetailFileInfos:
            // -1 for .apk, 2 for .jpg/.jpeg, 3 for .mp3, 4 for .mp4.
            if (type == -1) {
                exts = new String[]{".apk"};
                List<File> files = FileScanner.getSpecificTypeFiles(context, exts);
                result = FileScanner.getDetailFileInfos(context, files, -1);
                return result;
            }
            if (type == 2) {
                exts = new String[]{".jpg", ".jpeg"};
                List<File> files = FileScanner.getSpecificTypeFiles(context, exts);
                result = FileScanner.getDetailFileInfos(context, files, 2);
                return result;
            }

            if (type == 3) {
                exts = new String[]{".mp3"};
                List<File> files = FileScanner.getSpecificTypeFiles(context, exts);
                result = FileScanner.getDetailFileInfos(context, files, 3);
                return result;
            }
            if (type == 4) {
                exts = new String[]{".mp4"};
                List<File> files = FileScanner.getSpecificTypeFiles(context, exts);
                result = FileScanner.getDetailFileInfos(context, files, 4);
                return result;
            }
            // Reached only for a type outside those four, returning null.
            return result;
        }

        @Override
        public void onPostExecute(List<MediaItem> result) {
            // A non-empty list is stored in App under type 2, whatever type the task ran with, and
            // then replaces the adapter contents.
            if (result != null && result.size() > 0) {
                App.putItems(2, result);

                adapter.clear();
                adapter.addAll(result);

                // Brings the host's select-all control in line with the checked flags the scanned
                // items carry.
                if (fileSelectFragment != null) {
                    if (isAllChecked(result))
                        fileSelectFragment.setAllCheck();
                    else {
                        fileSelectFragment.cancelAllCheck();
                    }
                }

            } else {
                // For a null or empty scan, clearing leaves the grid with no items.
                adapter.clear();
                adapter.addAll(new ArrayList<>());
            }
        }
    }

    public Context getAppContext() {
        return App.getInstance();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_page, null, false);
        ButterKnife.bind(this, view);
        // Null when the parent fragment is no FileSelectFragment, so every later use is guarded.
        fileSelectFragment = findFileSelectFragment();
        initViews();
        return view;
    }

    /**
     * Returns the FileSelectFragment that hosts this page, or null if there is none.
     */
    public final FileSelectFragment findFileSelectFragment() {
        // Only the direct parent is examined; a null parent fails instanceof, so the method
        // returns null.
        List<Fragment> fragments = Collections.singletonList(getParentFragment());

        for (Fragment f : fragments) {
            if (f instanceof FileSelectFragment) {
                return (FileSelectFragment) f;
            }
        }
        return null;
    }

    public final void initViews() {
        rvItem.setRefreshingColorResources(R.color.main);
        // Three columns; the span lookup in GalleryAdapter uses the same count so the footer fills
        // a whole row.
        rvItem.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new GalleryAdapter(getActivity());
        rvItem.setAdapterWithProgress(adapter);
        // The no-more layout is shown after the last item.
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // Showing the error view calls resumeMore on the adapter.
                adapter.resumeMore();

            }

            @Override
            public void onErrorClick() {
            }
        });

        rvItem.addItemDecoration(new DividerDecoration());
    }

    @Override
    public void onRefresh() {
        // Clears first, so a pull-to-refresh drops old rows even when refreshData goes on to scan
        // in the background.
        adapter.clear();
        refreshData();
    }

    @Override
    public void refreshData() {
        // A null or empty list starts a scan whose onPostExecute fills the adapter later;
        // otherwise the stored list is shown at once.
        List<MediaItem> result = App.getItemsOfType(2);
        if (result == null || result.size() == 0) {
            new LoadImagesTask(getContext(), 2).executeOnExecutor(App.threadPool);
            return;
        }
        adapter.clear();
        adapter.addAll(result);//有则省去扫描耗时

        // The same select-all sync that onPostExecute does after a scan.
        if (fileSelectFragment != null) {
            if (isAllChecked(result))
                fileSelectFragment.setAllCheck();
            else {
                fileSelectFragment.cancelAllCheck();
            }
        }
    }

    /**
     * Binds MediaItem rows through GalleryViewHolder and, inside a GridLayoutManager, widens the
     * footer row.
     */
    public class GalleryAdapter extends RecyclerArrayAdapter<MediaItem> {

        public GalleryAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new GalleryViewHolder(parent);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // getCount is the number of data items, so the position just past the last
                        // one gets all 3 spans; with 7 images, positions 0 to 6 take one column
                        // each and position 7 takes the full row.
                        return position == getCount() ? 3 : 1;
                    }
                });
            }
        }
    }

    /**
     * Shows one image with a check box; the MediaItem's checked flag is the state that survives
     * rebinding.
     */
    public class GalleryViewHolder extends BaseViewHolder<MediaItem> {

        public ImageView ivMain;
        public LinearLayout llBack;
        public CheckBox cbCheck;

        public GalleryViewHolder(ViewGroup parent) {
            super(parent, R.layout.gallery_item);
            ivMain = $(R.id.iv_main);
            llBack = $(R.id.ll_back);
            cbCheck = $(R.id.rb_check);
        }

        @Override
        public void setData(MediaItem file) {
            ImageLoader.load(getContext(), file.getPath(), ivMain);

            // 设置选择事件
            cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(file, buttonView, isChecked));
            // The listener is attached before setChecked, so a change from the recycled view's
            // state runs onItemChecked for this item, updating its background and sending its
            // broadcast.
            cbCheck.setChecked(file.isChecked());
            // A tap anywhere on the cell toggles the box, which goes through the same listener.
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        // 是否被选择
        private void onItemChecked(MediaItem file, CompoundButton buttonView, boolean isChecked) {
            // Checking marks the cell, stores the flag and broadcasts picCheck on every tick, then
            // sets the host's select-all once isAllChecked holds for the whole adapter.
            if (isChecked) {
                llBack.setBackgroundResource(R.drawable.trans_shape);
                file.setChecked(true);
                if (getActivity() != null) {
                    getActivity().sendBroadcast(new Intent().setAction("picCheck"));
                }
                if (isAllChecked(adapter.getAllData())) {
                    if (fileSelectFragment != null)
                        fileSelectFragment.setAllCheck();
                }

            } else {
                // Unchecking always cancels the host's select-all, and picUncheck is broadcast
                // only when isNoneChecked holds for the whole adapter.
                llBack.setBackgroundColor(Color.TRANSPARENT);
                file.setChecked(false);
                if (fileSelectFragment != null) {
                    fileSelectFragment.cancelAllCheck();
                }
                if (isNoneChecked(adapter.getAllData()) && getActivity() != null) {
                    getActivity().sendBroadcast(new Intent().setAction("picUncheck"));
                }
            }
        }

        // item点击事件
        private void onItemClick(View view) {
            cbCheck.setChecked(!cbCheck.isChecked());
        }
    }

    @Override
    public void uncheckAll() {
        // Only the flags change here; notifyDataSetChanged rebinds the rows, so setData pushes the
        // flags onto the check boxes.
        for (MediaItem mediaItem : adapter.getAllData()) {
            mediaItem.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirrors uncheckAll with every flag set to true.
     */
    public void checkAll() {
        for (MediaItem mediaItem : adapter.getAllData()) {
            mediaItem.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }
}
