/*
 * Shows a two-column grid of media items returned by FileScanner.queryVideos, lets the user check
 * items in an edit mode, and deletes the checked files on request. loadData fills the adapter from
 * App's cache under key 4, or starts LoadVideosTask on App.threadPool when that cache is empty;
 * the task's onPostExecute then writes both the cache and the adapter on the main thread. EventBus
 * messages drive refresh, edit mode and delete. Each item's checked flag lives on the MediaItem
 * itself and is shared by the view holders, selectAll and unselectAll, and the host activity's
 * select-all label.
 */
package com.quavivo.app.ui.fragment.personal;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivo.app.App;
import com.quavivo.app.R;
import com.quavivo.app.data.EventBean;
import com.quavivo.app.ui.activity.personal.PersonalStorageActivity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import unnamed.MediaItem;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.ImageLoader;
import unnamed.FileScanner;
import unnamed.DividerDecoration;

public class VideoPersonalFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {
    @BindView(R.id.rv_item)
    public EasyRecyclerView rvItem;

    /**
     * Created in initViews, so every method here that uses it needs onCreateView to have run
     * first.
     */
    public VideoAdapter adapter;



    @Override
    @Nullable
    public View onCreateView(@NonNull  LayoutInflater inflater,
                             @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.gallery_page, null, false);
        ButterKnife.bind(this,view);
        initViews();
        // Registered only after initViews so an event delivered on the main thread always finds
        // the adapter built; onDestroyView undoes this registration.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Read by each VideoViewHolder at bind time, so a change shows only after notifyDataSetChanged
     * rebinds the cells.
     */
    public boolean editMode;
    public static VideoPersonalFragment newInstance() {
        VideoPersonalFragment fragment = new VideoPersonalFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData(){
        // Cache first: a swipe refresh with 12 cached items redraws those 12 without rescanning,
        // and only an empty cache starts a background scan.
        List<MediaItem> list = App.getSecondaryItemsOfType(4);
        if(list.size() == 0){
            new LoadVideosTask(getContext(), 4).executeOnExecutor(App.threadPool);
        }else{
            adapter.clear();
            adapter.addAll(list);
            // The host must be a PersonalStorageActivity or this cast throws; it is null only when
            // the fragment is detached. The label reads cancel-all when every item is checked and
            // select-all otherwise.
            PersonalStorageActivity parentActivity = (PersonalStorageActivity)getActivity();
            if(parentActivity!=null) {
                if(isAllChecked(list)){
                    parentActivity.setCancelAllText();
                }else{
                    parentActivity.setSelectAllText();
                }
            }
        }
    }

    @Override
    public void unselectAll(){
        List<MediaItem> list = adapter.getAllData();
        for(MediaItem item: list){
            item.setChecked(false);
        }
        // Rebinding reapplies each box's state, which can fire onCheckChanged and so reset cell
        // backgrounds and the host's label.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(EventBean eventBean){
        if(eventBean.msg!=null && eventBean.msg.equals("refreshPerson")){
            new LoadVideosTask(getContext(), 4).executeOnExecutor(App.threadPool);
        }
        if(eventBean.msg!=null && eventBean.msg.equals("isEditMode")){
            // Type 0 leaves edit mode and any other type enters it.
            if(eventBean.type==0){
                editMode = false;
            }else{
                editMode = true;
            }
            adapter.notifyDataSetChanged();
        }
        if(eventBean.msg!=null && eventBean.msg.equals("delete")){
            // Only checked items are deleted, and then a rescan runs. The cache is overwritten
            // with whatever the rescan finds.
            List<MediaItem> list = adapter.getAllData();
            for(MediaItem item: list){
                if(item.isChecked()){
                    FileScanner.deleteFile(item.getPath());
                }
            }
            new LoadVideosTask(getContext(), 4).executeOnExecutor(App.threadPool);
        }
    }

    public void selectAll(){
        List<MediaItem> list = adapter.getAllData();
        for(MediaItem item: list){
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    public final void initViews() {
        rvItem.setRefreshingColorResources(R.color.main);
        // Two columns, which matches the span of 2 that the adapter gives its footer.
        rvItem.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL,false));
        adapter = new VideoAdapter(getActivity());
        rvItem.setAdapterWithProgress(adapter);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // Showing the error footer at once calls resumeMore, and a tap on that footer does
                // nothing.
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
        loadData();
    }


    public class VideoViewHolder extends BaseViewHolder<MediaItem> {
        public ImageView thumbnail;
        public LinearLayout backLayout;
        public CheckBox checkBox;
        public VideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.video_item);
            thumbnail = $(R.id.iv_main);
            backLayout = $(R.id.ll_back);
            checkBox = $(R.id.rb_check);
        }

        @Override
        public void setData(MediaItem item) {
            ImageLoader.load(getContext(),item.getPath(),thumbnail);
            if(!editMode){
                checkBox.setVisibility(View.GONE);
            }else{
                checkBox.setVisibility(View.VISIBLE);
            }
            // The listener is replaced before setChecked so that restoring the state calls
            // onCheckChanged for this item, not for the item the recycled holder showed before;
            // when the state changes, that call also sets the background and may send a broadcast.
            checkBox.setOnCheckedChangeListener((button, b) -> {
                onCheckChanged(item, button, b);
            });
            checkBox.setChecked(item.isChecked());
            // A tap on the cell toggles the box only in edit mode, when the box is shown.
            itemView.setOnClickListener((view) -> {
                toggleCheckBox(view);
            });

        }
        private void toggleCheckBox(View view) {
            if(!editMode){
                return;
            }
            checkBox.setChecked(!checkBox.isChecked());
        }
        /**
         * Keeps the item flag, cell background, host label and broadcasts in step. Checking always
         * broadcasts videoCheck and can only switch the label to cancel-all. Unchecking always
         * switches it to select-all, since at least one item is now unchecked, and broadcasts
         * videoUncheck only when the last checked item is cleared, for example going from 1
         * checked to 0.
         */
        private void onCheckChanged(MediaItem item, CompoundButton compoundButton, boolean b){
            PersonalStorageActivity parentActivity = (PersonalStorageActivity)getActivity();
            if(b){
                backLayout.setBackgroundResource(R.drawable.trans_shape);
                item.setChecked(true);
                if(getActivity()!=null)
                    getActivity().sendBroadcast(new Intent().setAction("videoCheck"));
                if(isAllChecked(adapter.getAllData())){
                    if(parentActivity!=null)
                        parentActivity.setCancelAllText();
                }
            }else{
                backLayout.setBackgroundColor(Color.TRANSPARENT);
                item.setChecked(false);
                if(parentActivity!=null)
                    parentActivity.setSelectAllText();
                if(isNoneChecked(adapter.getAllData())){
                    if(getActivity()!=null)
                        getActivity().sendBroadcast(new Intent().setAction("videoUncheck"));
                }
            }
        }
    }

    /**
     * Scans storage off the main thread and hands the list to the fragment's adapter; as an inner
     * class it holds the fragment while it runs.
     */
    public class LoadVideosTask extends AsyncTask<String, Integer, List<MediaItem>> {
        public Context context;
        public List<MediaItem> result = null;
        public int type;
        public LoadVideosTask(Context sContext, int type){
            context = sContext;
            this.type = type;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * type picks the scan: 4 queries videos, while 2, 3 and -1 scan by file extension and turn
         * the paths into MediaItems. Any other value returns null, which onPostExecute treats as
         * empty. This fragment always passes 4.
         */
        @Override
        public List<MediaItem> doInBackground(String... strings) {
            if(type==-1){
                List<MediaItem> list = result;
                list = FileScanner.scanFiles(context, new String[]{".apk"});
                list = FileScanner.toMediaItems(context, list,type);
                result = list;
            }else if(type==2){
                List<MediaItem> list = result;
                list = FileScanner.scanFiles(context, new String[]{".jpg", ".jpeg"});
                list = FileScanner.toMediaItems(context, list, 2);
                result = list;
            }else if(type==3){
                List<MediaItem> list = result;
                list = FileScanner.scanFiles(context, new String[]{".mp3"});
                list = FileScanner.toMediaItems(context, list, 3);
                result = list;
            }else if(type==4){
                result = FileScanner.queryVideos(context);
            }

            return result;
        }

        @Override
        public void onPostExecute(List<MediaItem> items) {
            // A null or empty result empties both the list and the cache.
            if(items!=null && items.size()>0){
                // Stored under key 4 whatever type the task was built with, which is the key that
                // loadData reads.
                App.putSecondaryItems(4, items);
                adapter.clear();
                adapter.addAll(items);
                PersonalStorageActivity parentActivity = (PersonalStorageActivity)getActivity();
                if(parentActivity!=null) {
                    if(isAllChecked(items)){
                        parentActivity.setCancelAllText();
                    }else{
                        parentActivity.setSelectAllText();
                    }
                }
            }else{
                App.putSecondaryItems(4, new ArrayList<>());
                adapter.clear();
                adapter.addAll(new ArrayList<>());
            }

        }
    }

    public class VideoAdapter extends RecyclerArrayAdapter<MediaItem> {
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
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // initViews sets the GridLayoutManager before the adapter, so it is already in place
            // when this runs.
            if(manager instanceof GridLayoutManager){
                GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The footer after the last item spans both columns
                        if (position == VideoAdapter.this.getCount()) {
                            return 2;
                        }
                        return 1;
                    }
                });
            }
        }
    }

    /**
     * Both load-more callbacks are empty.
     */
    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }







}
