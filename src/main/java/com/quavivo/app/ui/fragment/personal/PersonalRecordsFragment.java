/*
 * Drives one records page through a fixed cycle. loadData shows the cached list for the page's
 * type key or, when the cache is empty, starts read. read runs any pending provider deletions and
 * then scan on App's thread pool. It posts the result back to the main thread, which refreshes the
 * cache and the adapter. EventBus events restart that cycle or toggle edit mode. Row holders
 * report each check change to the activity's label and as broadcasts. Subclasses supply only scan,
 * delete and the constructor values.
 */
package com.quavivo.app.ui.fragment.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.quavivo.app.App;
import com.quavivo.app.R;
import com.quavivo.app.data.EventBean;
import com.quavivo.app.ui.activity.personal.PersonalStorageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.MediaItem;

/**
 * A personal-storage page of phone records (contacts, calendar events), like its file siblings: the
 * records are read off the main thread and cached under the page's type key, edit mode shows check
 * boxes, checks go to the activity's select-all label and out as "...Check"/"...Uncheck"
 * broadcasts, "delete" removes the checked records from their provider, and "refreshPerson" or
 * "delete" reads them again.
 */
public abstract class PersonalRecordsFragment extends BaseFragment2 {
    /**
     * Key of this page's list in App's secondary-item cache; the subclasses pass 1 for contacts
     * and 5 for calendar.
     */
    private final int type;
    private final int rowLayout;
    private final int textId;
    /**
     * Prefix of the check broadcasts: "calendar" yields calendarCheck and calendarUncheck.
     */
    private final String action;
    /**
     * Lets read's background task hand its result back to the main thread, where the cache and
     * adapter are updated.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    public boolean editMode;
    public RecyclerArrayAdapter<MediaItem> adapter;

    PersonalRecordsFragment(int type, int rowLayout, int textId, String action) {
        this.type = type;
        this.rowLayout = rowLayout;
        this.textId = textId;
        this.action = action;
    }

    /** The records on the phone, read on a background thread. */
    abstract List<MediaItem> scan(Context context);

    /** Removes one record from the phone's provider, on a background thread. */
    abstract void delete(Context context, MediaItem item);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_page, null, false);
        EasyRecyclerView list = view.findViewById(R.id.rv_item);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerArrayAdapter<MediaItem>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecordHolder(parent);
            }
        };
        list.setAdapterWithProgress(adapter);
        // Registered here and unregistered in onDestroyView, so events reach the page only while
        // its view and adapter exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        List<MediaItem> cached = App.getSecondaryItemsOfType(type);
        // An empty cache is taken as not read yet, so a page with no records scans again on every
        // loadData.
        if (cached.isEmpty()) {
            read(new ArrayList<>());
        } else {
            show(cached);
        }
    }

    private void read(List<MediaItem> deleting) {
        // Taken on the main thread before the task starts, so the background code never calls
        // getContext itself.
        Context context = getContext();
        App.threadPool.execute(() -> {
            // Deletions run before the scan in the same task, so the list shown afterwards no
            // longer holds the removed records; a failing record is skipped and the rest still go.
            for (MediaItem item : deleting) {
                try {
                    delete(context, item);
                } catch (RuntimeException e) {
                    // no permission or no provider: the record stays
                }
            }
            List<MediaItem> items;
            try {
                items = scan(context);
            } catch (RuntimeException e) {
                items = new ArrayList<>(); // no permission or no provider: nothing to list
            }
            // Copied into an effectively final local so the lambda below can capture it.
            List<MediaItem> found = items;
            main.post(() -> {
                App.putSecondaryItems(type, found);
                show(found);
            });
        });
    }

    private void show(List<MediaItem> items) {
        adapter.clear();
        adapter.addAll(items);
        PersonalStorageActivity activity = (PersonalStorageActivity) getActivity();
        // With no rows the label is left as it is; otherwise it reads cancel-all only when
        // isAllChecked reports every row checked.
        if (activity != null && !items.isEmpty()) {
            if (isAllChecked(items)) {
                activity.setCancelAllText();
            } else {
                activity.setSelectAllText();
            }
        }
    }

    public void selectAll() {
        setAll(true);
    }

    @Override
    public void unselectAll() {
        setAll(false);
    }

    /**
     * Changes the items and rebinds without broadcasts or label changes, since setData detaches
     * the box listener before setting the checked state.
     */
    private void setAll(boolean checked) {
        for (MediaItem item : adapter.getAllData()) {
            item.setChecked(checked);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(EventBean event) {
        // Both messages rescan, but only "delete" first collects the checked rows, so
        // "refreshPerson" never removes anything.
        if ("refreshPerson".equals(event.msg) || "delete".equals(event.msg)) {
            List<MediaItem> deleting = new ArrayList<>();
            if ("delete".equals(event.msg)) {
                for (MediaItem item : adapter.getAllData()) {
                    if (item.isChecked()) {
                        deleting.add(item);
                    }
                }
            }
            read(deleting);
        } else if ("isEditMode".equals(event.msg)) {
            // Any non-zero type turns edit mode on and zero turns it off; rebinding then shows or
            // hides every row's box.
            editMode = event.type != 0;
            adapter.notifyDataSetChanged();
        }
    }

    class RecordHolder extends BaseViewHolder<MediaItem> {
        final TextView text;
        final CheckBox checkBox;

        RecordHolder(ViewGroup parent) {
            super(parent, rowLayout);
            text = $(textId);
            checkBox = $(R.id.cb_main);
        }

        @Override
        public void setData(MediaItem item) {
            text.setText(item.getName());
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // A recycled holder still carries its previous item's listener; clearing it first
            // stops setChecked from marking that item or sending a broadcast.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener((box, checked) -> {
                item.setChecked(checked);
                PersonalStorageActivity activity = (PersonalStorageActivity) getActivity();
                if (activity == null) {
                    return;
                }
                // Take three rows and action "calendar". Checking two sends calendarCheck twice,
                // and checking the third also switches the label to cancel-all. Unchecking one
                // switches the label back but sends nothing while two stay checked. Only clearing
                // the last checked row sends calendarUncheck.
                if (checked && isAllChecked(adapter.getAllData())) {
                    activity.setCancelAllText();
                } else if (!checked) {
                    activity.setSelectAllText();
                }
                if (checked || isNoneChecked(adapter.getAllData())) {
                    activity.sendBroadcast(new Intent().setAction(action + (checked ? "Check" : "Uncheck")));
                }
            });
            // Outside edit mode a tap does nothing; inside it, flipping the box runs the listener
            // above just as a direct tap would.
            itemView.setOnClickListener(view -> {
                if (editMode) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
        }
    }
}
