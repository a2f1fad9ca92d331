/*
 * Lets the user pick a contact. Contacts load on a background thread, become sorted pinyin entries
 * and appear in a sectioned list with a letter index that scrolls to the first matching entry.
 * While the screen is active, a polling thread checks the search text every two seconds and swaps
 * in a name-filtered copy of allContacts. allContacts keeps the full set, while pinyinList is the
 * shown subset the adapter reads and is changed only through handler posts. Tapping an entry
 * returns its code with result 105 and finishes.
 */
package com.quavivo.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivo.app.R;
import com.quavivo.app.addressview.cn.CNPinyin;
import com.quavivo.app.addressview.cn.CNPinyinFactory;
import com.quavivo.app.addressview.search.Contact;
import com.quavivo.app.ui.widget.CharIndexView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.Nullable;

import unnamed.CancelableTask;
import unnamed.ContactLoader;
import unnamed.PinyinAdapter;
import unnamed.PinyinSectionDecoration;

public class SelectAddressActivity extends BaseToolBarActivity{

    @BindView(R.id.rv_main)
    public RecyclerView rvMain;
    @BindView(R.id.iv_main)
    public CharIndexView ivMain;
    @BindView(R.id.ed_search)
    public EditText ed_search;
    @BindView(R.id.tv_index)
    public TextView tvIndex;

    public CancelableTask loadTask;
    public ArrayList<CNPinyin<Contact>> pinyinList = new ArrayList<>();
    public ArrayList<CNPinyin<Contact>> allContacts = new ArrayList<>();
    public PinyinAdapter adapter;
    /**
     * Cleared in onPause and set in onResume; each polling loop exits once it reads false.
     */
    public boolean active = true;
    /**
     * Created with the activity on the main thread. Any message, whatever its what, refreshes the
     * adapter; the filter thread posts its list swap first, so the refresh runs after it in queue
     * order.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_address_layout);
        ButterKnife.bind(this);
        setTitles(R.string.select_address, R.string.blank);
        tvSubTitle.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(View.INVISIBLE);
        setupList();

    }

    @Override
    public void onDestroy() {
        if (loadTask != null){
            loadTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        // Polling threads end after onPause clears active, so re-invoking the focus listener
        // starts a new one.
        if (ed_search.hasFocus()) {
            ed_search.getOnFocusChangeListener().onFocusChange(ed_search, true);
        }
    }

    /**
     * 加载手机联系人
     */
    public final void loadContacts(){

        new Thread(){
            @Override
            public void run() {
                super.run();
                // Loading and pinyin conversion stay off the main thread; only the copy into
                // pinyinList and the refresh are posted.
                List<Contact> contactList = ContactLoader.loadAll(SelectAddressActivity.this);
                List<CNPinyin<Contact>> all = CNPinyinFactory.createCNPinyinList(contactList);
                Collections.sort(all);
                allContacts.addAll(all);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pinyinList.addAll(allContacts);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();// 启动线程
    }

    /**
     * 初始化列表
     */
    public final void setupList(){

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMain.setLayoutManager(layoutManager);
        // The adapter holds pinyinList itself, so in-place changes to it show after a notify.
        adapter = new PinyinAdapter(pinyinList, "");
        rvMain.setAdapter(adapter);
        rvMain.addItemDecoration(new PinyinSectionDecoration(adapter));

        // Loading starts only after the adapter exists, since the posted runnable calls
        // adapter.notifyDataSetChanged.
        loadContacts();

        ivMain.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {

            @Override
            public void onCharIndexSelected(String s) {
                // A null selection hides the letter bubble.
                if (s == null){
                    tvIndex.setVisibility(View.INVISIBLE);
                } else {
                    tvIndex.setVisibility(View.VISIBLE);
                    tvIndex.setText(s);
                }
            }

            @Override
            public void onCharIndexChanged(char c) {
                // Scroll to the first entry starting with the selected letter
                for (int i = 0; i < pinyinList.size(); i++){
                    // Linear scan from the top; if no entry starts with c, nothing scrolls.
                    if (pinyinList.get(i).getFirstChar() == c){
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        adapter.setOnItemClickListener(view -> onItemClick(view));

        // Any focus change, gained or lost, starts another polling thread, and earlier threads
        // keep running until active is false.
        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new Thread() {
                    public void run() {
                        String str = "";
                        // Every two seconds, refilter the list when the search text has changed
                        while (active) {
                            try {
                                Thread.sleep(2000);
                                final String nowStr = ed_search.getText().toString();
                                if (!nowStr.equals(str)) {
                                    // Filters a copy, so allContacts is never changed. The match
                                    // is a case-sensitive substring test, so empty text keeps
                                    // every name. Removing shifts later items left, so --i stops a
                                    // skip: with names [Ab, Cd, Ae] and text "A", index 1 is
                                    // removed, then index 1 holds Ae.
                                    final ArrayList<CNPinyin<Contact>> filtered = new ArrayList<>(allContacts);
                                    for (int i = 0; i < filtered.size(); i++) {
                                        Contact f = filtered.get(i).data;
                                        if (f.name.indexOf(nowStr) == -1) {
                                            filtered.remove(i);
                                            --i;
                                        }
                                    }
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            pinyinList.clear();
                                            pinyinList.addAll(filtered);
                                        }
                                    });
                                    handler.sendEmptyMessage(0);
                                }
                                String waitLog = "wait " + active;
                                // The text just read becomes the comparison value, so unchanged
                                // text never refilters, and empty text at the start does nothing.
                                str = nowStr;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();
            }
        });
    }

    private void onItemClick(View view) {
        int pos = rvMain.getChildAdapterPosition(view);
        // pos comes from the clicked child's adapter position; a null entry returns without a
        // result.
        if (pinyinList.get(pos) == null){
            return;
        }
        CNPinyin<Contact> selectUserID = pinyinList.get(pos);
        // The caller receives result code 105 with the contact's code under the extra "code".
        setResult(105, new Intent().putExtra("code", selectUserID.data.code));
        finish();
    }
}
