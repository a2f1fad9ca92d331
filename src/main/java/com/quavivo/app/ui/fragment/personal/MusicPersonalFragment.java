/*
 * Lists on-device audio as a vertical list of names with check boxes, for picking items to delete
 * inside PersonalStorageActivity. loadData fills the adapter from the App store under key 3 when
 * it holds items. Otherwise it starts MusicLoadTask on App.threadPool, and that task's
 * onPostExecute writes the result back to the store and the adapter. EventBus messages switch edit
 * mode, start a reload, or delete the checked files and reload. Check changes update the MediaItem
 * flag, send "musicCheck" or "musicUncheck" broadcasts through the activity and keep its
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import unnamed.FileScanner;
import unnamed.MediaItem;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class MusicPersonalFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener , RecyclerArrayAdapter.OnMoreListener {
    public static MusicPersonalFragment newInstance(){
        return new MusicPersonalFragment();
    }

    /**
     * Read by every holder in setData and onItemClick; only the "isEditMode" event changes it, and
     * the redraw that follows shows or hides the check boxes.
     */
    public boolean editMode;


    @BindView(R.id.rv_item)
    public EasyRecyclerView rvItem;
    /**
     * Created in initView, so loadData, selectAll, deselectAll and doEvent need onCreateView to
     * have run first.
     */
    public MusicListAdapter adapter;

    @Override
    public void loadData() {
        List<MediaItem> list = App.getSecondaryItemsOfType(3);
        // The checked flags live on the stored MediaItem objects, so refilling from the store
        // brings back earlier selections, and the label is recomputed to match them. An empty
        // store, such as one left by a scan that found nothing, leads to a new scan.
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
            new MusicLoadTask(getContext(), 3).executeOnExecutor(App.threadPool, new String[0]);
        }


    }



    @Override
    public void onRefresh() {
        adapter.clear();
        // With a non-empty store this only refills from it, so a pull-to-refresh rescans only when
        // the store is empty.
        loadData();
    }

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }

    public class MusicItemHolder extends BaseViewHolder<MediaItem> {
        public TextView titleView;
        public CheckBox checkBox;




        public MusicItemHolder(ViewGroup parent) {
            super(parent, R.layout.music_item);
            titleView = $(R.id.tv_name);
            checkBox = $(R.id.cb_main);
        }


        /**
         * Both broadcasts go through the activity, so neither is sent while the fragment is
         * detached. Checking always sends "musicCheck" and switches to cancel-all once the
         * inherited isAllChecked accepts the list. Unchecking always shows select-all and sends
         * "musicUncheck" only when isNoneChecked accepts the list. For example, with two of four
         * items checked, unchecking one sends nothing.
         */
        private void onCheckChanged(MediaItem item, CompoundButton compoundButton, boolean isChecked) {
            PersonalStorageActivity activity = (PersonalStorageActivity) getActivity();
            if (isChecked) {
                itemView.setBackgroundResource(R.drawable.trans_shape);
                item.setChecked(true);
                if (activity != null) {
                    activity.sendBroadcast(new Intent().setAction("musicCheck"));
                }
                if (isAllChecked(adapter.getAllData())) {
                    if (activity != null) {
                        activity.setCancelAllText();
                    }
                }
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT);
                item.setChecked(false);
                if (activity != null) {
                    activity.setSelectAllText();
                }

                if (isNoneChecked(adapter.getAllData()) && activity != null) {
                    activity.sendBroadcast(new Intent().setAction("musicUncheck"));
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
            titleView.setText(item.getName());


            // Overridden by the branch below, so the box ends up either gone or visible.
            checkBox.setVisibility(View.INVISIBLE);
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


    public class MusicListAdapter extends RecyclerArrayAdapter<MediaItem> {
        public MusicListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new MusicItemHolder(parent);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // initView gives this list a LinearLayoutManager, so the lookup is installed only if a
            // GridLayoutManager is set instead.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // the row after the last item spans all columns
                        if (position == getCount()) {
                            // This must not exceed that grid's span count. With 5 items the footer
                            // sits at position 5 and takes the full row.
                            return 2;
                        }
                        return 1;
                    }
                });
            }
        }
    }


    public final void initView() {
        rvItem.setRefreshingColorResources(R.color.main);
        // A single-column vertical list; the gallery_page layout inflated in onCreateView is
        // shared with the image fragment.
        rvItem.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new MusicListAdapter(getActivity());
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
     * Built here only with type 3, which takes the FileScanner.loadAudios branch of
     * doInBackground.
     */
    public class MusicLoadTask extends AsyncTask< String, Integer, List<MediaItem> > {
        public Context context;
        public int type;
        public List<MediaItem> result = null;
        public MusicLoadTask(Context sContext, int type) {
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
                result = FileScanner.scanFiles(context, new String[]{".jpg", ".jpeg"});
                result = FileScanner.toMediaItems(context, result, 2);
            } else if (type == 3) {
                result = FileScanner.loadAudios(context);
            } else if (type == 4) {
                result = FileScanner.scanFiles(context, new String[]{".mp4"});
                result = FileScanner.toMediaItems(context, result, 4);
            }

            return result;
        }



        @Override
        public void onPostExecute(List<MediaItem> result) {
            // A non-empty result is cached under key 3; an empty or null one empties that cache.
            if (result != null && result.size() > 0) {
                App.putSecondaryItems(3, result);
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
                App.putSecondaryItems(3, new ArrayList<MediaItem>());
                adapter.clear();
                adapter.addAll(new ArrayList<MediaItem>());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(EventBean msg) {
        new StringBuilder().append(msg.msg).append("");
        if( msg.msg != null && msg.msg.equals("refreshPerson")) {
            new MusicLoadTask(getContext(), 3).executeOnExecutor(App.threadPool, new String[0]);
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
        // Deletes the file of every checked item, then rebuilds the key 3 store and the list from
        // a fresh scan.
        if( msg.msg != null && msg.msg.equals("delete")) {
            for ( MediaItem item : adapter.getAllData() ) {
                if ( item.isChecked() ) {
                    FileScanner.deleteFile(item.getPath());
                }
            }
            new MusicLoadTask(getContext(), 3).executeOnExecutor(App.threadPool, new String[0]);
        }
    }


}
