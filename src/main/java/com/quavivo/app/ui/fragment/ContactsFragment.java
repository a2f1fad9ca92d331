/*
 * Shows contacts from ContactScanner as a sorted, letter-grouped, checkable list inside a parent
 * FileSelectFragment. loadData takes the App cache under type 1, or scans, sorts and caches when
 * that cache is empty, then builds a new AtUserListAdapter over the list; an empty scan gets an
 * EmptyAdapter instead. The adapter puts a header at each run of equal first letters. Each row
 * check updates the item's flag, sends "contactCheck" or "contactUncheck" and keeps the parent's
 * select-all state in step. Because the adapter is created only in loadData, selectAll and
 * deselectAll do nothing while it is null.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivo.app.App;
import com.quavivo.app.R;
import com.quavivo.app.ui.fragment.fileSelect.FileSelectFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseFragment2;
import unnamed.ContactScanner;
import unnamed.EmptyAdapter;
import unnamed.LetterHelper;
import unnamed.MediaItem;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContactsFragment extends BaseFragment2 {
    public static ContactsFragment newInstance(){
        return new ContactsFragment();
    }

    @BindView(R.id.rv_contacts)
    public RecyclerView rvContacts;

    /**
     * Set only by loadData when there are items; an empty scan installs an EmptyAdapter and leaves
     * this field unchanged.
     */
    public AtUserListAdapter adapter;
    public FileSelectFragment fileSelect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root drops the layout params declared on contacts_page's root
        // element.
        View contactsView = inflater.inflate(R.layout.contacts_page,null,false);
        ButterKnife.bind(this, contactsView);
        fileSelect = findFileSelectFragment();
        // Only the layout manager is set here; the adapter arrives with loadData.
        setupLayoutManager();
        return contactsView;
    }

    @Override
    public void deselectAll() {
        if (adapter != null) {
            List<MediaItem> items = adapter.getData();
            for (MediaItem item:items) {
                item.setChecked(false);
            }
            // Rebinding restores each box from its flag, and boxes that change state run
            // onItemChecked, which sends the per-row broadcasts and parent updates.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        // Cached lists are used in their stored order without sorting again, while the letter
        // headers only group equal initials that sit next to each other.
        List<MediaItem> items = App.getItemsOfType(1);
        if (items == null || items.size() == 0) {
            ContactScanner contactHelper = new ContactScanner(getActivity());
            List<MediaItem> contactItems = contactHelper.scan();
            if (contactItems != null && contactItems.size() > 0) {
                // Sorts by MediaItem's own compareTo before caching, so later cache hits reuse the
                // sorted order.
                Collections.sort(contactItems);
                App.putItems(1, contactItems);
                adapter = new AtUserListAdapter(getActivity(), contactItems);
                rvContacts.setAdapter(adapter);
            } else {
                // Nothing is cached here, so an empty contact list is scanned again on every load.
                rvContacts.setAdapter(new EmptyAdapter());
            }
        } else {
            adapter = new AtUserListAdapter(getActivity(), items);
            rvContacts.setAdapter(adapter);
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

    public void selectAll() {
        if (adapter != null) {
            List<MediaItem> items = adapter.getData();
            for (MediaItem item:items) {
                item.setChecked(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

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


    public final void setupLayoutManager() {
        rvContacts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    public class AtUserListAdapter  extends RecyclerView.Adapter<AtUserListAdapter.ViewHolder>{
        public List<MediaItem> data;
        public Context context;
        /**
         * Maps an initial to the position of the first item of its run.
         */
        public Map<String, Integer> letterIndex;
        /**
         * Same length as data; holds the initial at each run start and null everywhere else.
         */
        public String[] sectionLetters;

        public AtUserListAdapter(Context context, List<MediaItem> data) {
            this.context = context;
            this.data = data;
            letterIndex = new HashMap<>();
            sectionLetters = new String[data.size()];
            // Remember the first position of every initial letter
            for (int index = 0; index < data.size(); ++index) {
                String name = LetterHelper.getFirstLetter(data.get(index).getName());
                String lastName = " ";
                // For index 0 the previous initial is " ", so the first item starts a section
                // unless getFirstLetter returns " " for it.
                if (index - 1 >= 0) {
                    lastName = LetterHelper.getFirstLetter(data.get(index - 1).getName());
                }
                if (!lastName.equals(name)) {
                    String word = LetterHelper.getFirstLetter(data.get(index).getName());
                    // If one initial appears in two separate runs, the later run's start
                    // overwrites the entry. Example: initials A, A, B give letterIndex {A=0, B=2}
                    // and sectionLetters [A, null, B].
                    letterIndex.put(word, index);
                    sectionLetters[index] = word;
                }
            }
        }

        public Map<String, Integer> getLetterIndex() {
            return letterIndex;
        }

        public List<MediaItem> getData() {
            // Returns the held list itself, so flag changes made through it show in the rows after
            // a notify.
            return data;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder atUserListViewHolder, int i) {
            MediaItem item = data.get(i);
            atUserListViewHolder.tvName.setText(item.getName());
            atUserListViewHolder.tvNumber.setText(item.getNumber());
            // The listener is replaced before setChecked so restoring the box acts on this item
            // and not on the recycled view's previous one. CheckBox fires it only on a real
            // change; otherwise the background from the previous binding, made under the same
            // checked state, stays.
            atUserListViewHolder.rbMain.setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(atUserListViewHolder,item,buttonView, isChecked));
            atUserListViewHolder.rbMain.setChecked(item.isChecked());
            atUserListViewHolder.itemView.setOnClickListener((view)->onItemClick(atUserListViewHolder,view));
            // The letter header is shown only where the initial changes
            String word = LetterHelper.getFirstLetter(data.get(i).getName());
            String lastWord = " ";
            if (i - 1 >= 0) {
                lastWord = LetterHelper.getFirstLetter(data.get(i - 1).getName());
            }
            if (!lastWord.equals(word)){
                atUserListViewHolder.tvWord.setVisibility(View.VISIBLE);
                atUserListViewHolder.tvWord.setText(word);
            }else {
                atUserListViewHolder.tvWord.setVisibility(View.GONE);
            }
        }

        /**
         * Runs for box taps, row clicks and rebinds. Checking sends "contactCheck" every time and
         * sets select-all once isAllChecked passes for getData(); unchecking always cancels
         * select-all and sends "contactUncheck" only when isNoneChecked passes.
         */
        private void onItemChecked(ViewHolder atUserListViewHolder,MediaItem item, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                atUserListViewHolder.itemView.setBackgroundResource(R.drawable.trans_shape);
                item.setChecked(true);
                if (getActivity() != null) {
                    getActivity().sendBroadcast(new Intent().setAction("contactCheck"));
                }
                if (isAllChecked(getData())) {
                    if (fileSelect != null)
                        fileSelect.setAllCheck();
                }
            }else {
                // Color 0 is fully transparent, clearing the highlight.
                atUserListViewHolder.itemView.setBackgroundColor(0);
                item.setChecked(false);
                if (fileSelect != null) {
                    fileSelect.cancelAllCheck();
                }
                if (isNoneChecked(getData())) {
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(new Intent().setAction("contactUncheck"));
                    }
                }
            }
        }

        public void onItemClick(ViewHolder atUserListViewHolder, View view) {
            // Toggling the box routes row taps through onItemChecked.
            atUserListViewHolder.rbMain.setChecked(!atUserListViewHolder.rbMain.isChecked());
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Passing the parent with false gives the row RecyclerView's layout params without
            // attaching it, which RecyclerView does itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.at_user_list_item, viewGroup, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_word)
            public TextView tvWord;
            @BindView(R.id.rb_main)
            public CheckBox rbMain;
            @BindView(R.id.tv_name)
            public TextView tvName;
            @BindView(R.id.tv_number)
            public TextView tvNumber;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the four annotated fields through
                // ContactsFragment$AtUserListAdapter$ViewHolder_ViewBinding, which throws if any
                // view is missing.
                ButterKnife.bind(this, itemView);
            }


        }
    }
}
