/*
 * Shows on-device images in a three-column grid, with check boxes for picking items to delete
 * inside PersonalStorageActivity. loadData fills the adapter from the App store under key 2 when
 * it holds items. Otherwise it starts GalleryLoadTask on App.threadPool, and that task's
 * onPostExecute writes the result back to the store and into the adapter. EventBus messages switch
 * edit mode, start a reload, or delete the checked files and reload. Each check change updates the
 * MediaItem flag, sends "picCheck" or "picUncheck" broadcasts and keeps the activity's
 * select-all/cancel-all label in step.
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

import unnamed.BaseFragment2;
import unnamed.DividerDecoration;
import unnamed.FileScanner;
import unnamed.ImageLoader;
import unnamed.MediaItem;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class GalleryPersonalFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_item)
    public EasyRecyclerView rvItem;
    /**
     * Read by every holder in setData and onItemClick; only the "isEditMode" event changes it, and
     * the redraw that follows shows or hides the check boxes.
     */
    public boolean editMode;

    /**
     * Created in initView, so loadData, selectAll, deselectAll and doEvent need onCreateView to
     * have run first.
     */
    public GalleryGridAdapter adapter;

    public class GalleryItemHolder extends BaseViewHolder<MediaItem> {
        public ImageView imageView;
        public LinearLayout backLayout;
        public CheckBox checkBox;


        public GalleryItemHolder(ViewGroup parent) {
            super(parent, R.layout.gallery_item);
            imageView = $(R.id.iv_main);
            backLayout = $(R.id.ll_back);
            checkBox = $(R.id.rb_check);

        }

        /**
         * Checking sends "picCheck" every time and switches the label to cancel-all only once the
         * inherited isAllChecked accepts the whole list. Unchecking always shows select-all, but
         * sends "picUncheck" only when isNoneChecked accepts the list. For example, with three
         * items all checked, unchecking one sets select-all but sends nothing, because two stay
         * checked.
         */
        private void onCheckChanged(MediaItem item, CompoundButton compoundButton, boolean isChecked) {
            PersonalStorageActivity activity = (PersonalStorageActivity) getActivity();
            if (isChecked) {
                backLayout.setBackgroundResource(R.drawable.trans_shape);
                item.setChecked(true);
                if (getActivity() != null) {
                    getActivity().sendBroadcast(new Intent().setAction("picCheck"));
                }
                if (GalleryPersonalFragment.this.isAllChecked(adapter
                        .getAllData())) {
                    if (activity != null) {
                        activity.setCancelAllText();
                    }
                }
            } else {
                backLayout.setBackgroundColor(Color.TRANSPARENT);
                item.setChecked(false);
                if (activity != null) {
                    activity.setSelectAllText();
                }

                if (GalleryPersonalFragment.this.isNoneChecked(adapter
                        .getAllData()) && getActivity() != null) {
                    getActivity().sendBroadcast(new Intent().setAction("picUncheck"));
                }
            }
        }


        /**
         * Outside edit mode a tap does nothing; inside it, flipping the box fires the listener set
         * in setData, which runs onCheckChanged for this item.
         */
        private void onItemClick(View view) {
            if (!editMode) {
                return;
            }
            checkBox.setChecked(!checkBox.isChecked());
        }


        @Override
        public void setData(MediaItem item) {
            ImageLoader.load(getContext(),item.getPath(), imageView);

            if (!editMode) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            // The listener is replaced before the state is synced so that, on a recycled holder,
            // the setChecked below updates the item now bound and not the one shown before.
            // CompoundButton notifies only on a real change, so a box that already matches keeps
            // its background.
            checkBox.setOnCheckedChangeListener((compoundButton, b) -> onCheckChanged(item, compoundButton, b));
            checkBox.setChecked(item.isChecked());
            itemView.setOnClickListener(view -> onItemClick(view));
        }
    }






    public class GalleryGridAdapter extends RecyclerArrayAdapter<MediaItem> {
        public GalleryGridAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new GalleryItemHolder(parent);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The span lookup is installed only when the RecyclerView uses a GridLayoutManager,
            // which initView sets up with three columns.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // the row after the last item spans all columns
                        if (position == getCount()) {
                            // This must not exceed the span count of 3 set in initView. With 7
                            // items the footer sits at position 7 and takes the full row.
                            return 3;
                        }
                        return 1;
                    }
                });
            }
        }
    }

    public static GalleryPersonalFragment newInstance(){
        return new GalleryPersonalFragment();
    }

    /**
     * The checked flags live on the stored MediaItem objects, so refilling from the store brings
     * back earlier selections, and the label is recomputed to match them.
     */
    @Override
    public void loadData() {
        List<MediaItem> list = App.getSecondaryItemsOfType(2);
        // After a scan that found nothing, the store holds an empty list, so each later call scans
        // again.
        if (list != null && list.size() != 0) {
            adapter.clear();
            adapter.addAll(list);

            PersonalStorageActivity activity = (PersonalStorageActivity) getActivity();
            if (activity != null) {
                if (isAllChecked(list)) {
                    activity.setCancelAllText();
                } else {
                    activity.setSelectAllText();
                }
            }

        } else {
            // Uses App.threadPool instead of AsyncTask's default serial executor; results come
            // back on the main thread in onPostExecute.
            new GalleryLoadTask(getContext(), 2).executeOnExecutor(App.threadPool, new String[0]);
        }


    }


    @Override
    public void onRefresh() {
        adapter.clear();
        // With a non-empty store this only refills from it, so a pull-to-refresh rescans only when
        // the store is empty.
        loadData();
    }


    public final void initView() {
        rvItem.setRefreshingColorResources(R.color.main);
        rvItem.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        adapter = new GalleryGridAdapter(getActivity());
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

        rvItem.addItemDecoration(new DividerDecoration());
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.bind then assigns rvItem through the generated
        // GalleryPersonalFragment_ViewBinding, and initView needs that field.
        View view = inflater.inflate(R.layout.gallery_page, null, false);
        ButterKnife.bind(this, view);
        initView();

        // Paired with the unregister in onDestroyView so each view lifetime registers once;
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After the flags change, the rebind runs setData's setChecked. Wherever a box's shown state
     * differs from its flag, this fires onCheckChanged, which updates backgrounds, the label and
     * broadcasts.
     */
    @Override
    public void deselectAll() {
        for (MediaItem item : adapter.getAllData()) {
            item.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    public void selectAll() {
        for (MediaItem item : adapter.getAllData()) {
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Built here only with type 2, which takes the FileScanner.loadImages branch of
     * doInBackground.
     */
    public class GalleryLoadTask extends AsyncTask< String, Integer, List<MediaItem> > {
        public Context context;
        public int type;
        public List<MediaItem> result = null;
        public GalleryLoadTask(Context sContext, int type) {
            this.context = sContext;
            this.type = type;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<MediaItem> doInBackground(String... strings) {
            if (type == -1) {
                result = FileScanner.scanFiles(context, new String[]{".apk"});
                result = FileScanner.toMediaItems(context, result, -1);
            } else if (type == 2) {
                result = FileScanner.loadImages(context);
            } else if (type == 3) {
                result = FileScanner.scanFiles(context, new String[]{".mp3"});
                result = FileScanner.toMediaItems(context, result, 3);
            } else if (type == 4) {
                result = FileScanner.scanFiles(context, new String[]{".mp4"});
                result = FileScanner.toMediaItems(context, result, 4);
            }

            return result;
        }



        @Override
        public void onPostExecute(List<MediaItem> result) {
            // The result is cached under key 2; an empty or null result is cached as an empty list.
            if (result != null && result.size() > 0) {
                App.putSecondaryItems(2, result);
                adapter.clear();
                adapter.addAll(result);

                // getActivity is null if the fragment has been detached by the time the scan ends,
                // and then the label update is skipped.
                PersonalStorageActivity activity = (PersonalStorageActivity) getActivity();
                if (activity != null) {
                    if (isAllChecked(result)) {
                        activity.setCancelAllText();
                    } else {
                        activity.setSelectAllText();
                    }
                }
            } else {
                App.putSecondaryItems(2, new ArrayList<MediaItem>());
                adapter.clear();
                adapter.addAll(new ArrayList<MediaItem>());
            }
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(EventBean msg) {
        new StringBuilder().append(msg.msg).append("");
        if( msg.msg != null && msg.msg.equals("refreshPerson")) {
            new GalleryLoadTask(getContext(), 2).executeOnExecutor(App.threadPool, new String[0]);
        }
        // Type 0 leaves edit mode and any other value enters it; the redraw rebinds visible
        // holders so the check boxes appear or disappear.
        if( msg.msg != null && msg.msg.equals("isEditMode")) {
            if ( msg.type == 0 ) {
                editMode = false;
            } else {
                editMode = true;
            }
            adapter.notifyDataSetChanged();
        }
        // Deletes the file of every checked item, then rebuilds the key 2 store and the grid from
        // a fresh scan.
        if( msg.msg != null && msg.msg.equals("delete")) {
            for ( MediaItem item : adapter.getAllData() ) {
                if ( item.isChecked() ) {
                    FileScanner.deleteFile(item.getPath());
                }
            }
            new GalleryLoadTask(getContext(), 2).executeOnExecutor(App.threadPool, new String[0]);
        }
    }


}
