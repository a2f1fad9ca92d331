/*
 * Shows the stored network speed test history as a list, and lets a tap on the tv_subtitle view
 * clear it. onCreate binds the views and calls loadData, which refills the adapter from
 * NetLogManager; the click handler clears the stored logs and then calls loadData again.
 * NetLogViewHolder draws each row and shows the date line only when the row's day differs from the
 * day of the row above it, so rows that arrive in date order read as groups by day.
 */
package com.quavivo.app.ui.activity.device;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavivo.app.R;
import com.quavivo.app.data.NetLogBean;
import com.quavivo.app.ui.activity.BaseToolBarListActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.NetLogManager;
import androidx.annotation.NonNull;
import unnamed.StatusBarUtils;

public class NetSpeedLogActivity extends BaseToolBarListActivity<NetLogBean>{

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_log_list_layout);
        ButterKnife.bind(this);
        setTitles(R.string.his,R.string.clear);
        StatusBarUtils.setColor(this, Color.WHITE,0);
        loadData();
    }

    @OnClick({R.id.tv_subtitle})
    public void onClick(){
        // The list is rebuilt from NetLogManager after clearing, so it shows whatever is still
        // stored rather than being emptied only on screen.
        NetLogManager.clearLogs();
        loadData();
    }

    @Override
    public void loadData() {
        ArrayList<NetLogBean> logBeans= NetLogManager.getLogs();
        // The adapter is cleared before refilling, so repeated calls replace the rows instead of
        // appending them again. A null or empty result leaves an empty list.
        adapter.clear();
        if (logBeans!=null&&logBeans.size()>0) {
            adapter.addAll(logBeans);
        } else {
            adapter.addAll(new ArrayList<NetLogBean>());
        }

    }

    @Override
    public BaseViewHolder<NetLogBean> createViewHolder(ViewGroup parent) {
        return new NetLogViewHolder(parent);
    }
    public class NetLogViewHolder extends BaseViewHolder<NetLogBean>{
        public TextView typeView,timeView,uploadView,downloadView,delayView;
        public NetLogViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.net_log_item);
            typeView= $(R.id.tv_type);
            timeView= $(R.id.tv_time);
            uploadView= $(R.id.tv_upload);
            downloadView= $(R.id.tv_download);
            delayView= $(R.id.tv_delay);
        }

        @Override
        public void setData(NetLogBean data) {
            downloadView.setText(data.downloadSpeed);
            uploadView.setText(data.uploadSpeed);
            typeView.setText(data.type);
            // data.time must match yyyy-MM-dd HH:mm:ss and is cut down to its yyyy-MM-dd part. If
            // this row's time or the previous row's time fails to parse, the catch skips the date
            // logic, and the recycled holder keeps the date text and visibility from its last
            // binding.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                String time= simpleDateFormat1.format(simpleDateFormat.parse(data.time));
                List<NetLogBean> logBeans= adapter.getAllData();
                // Grouping example: two entries with the same yyyy-MM-dd part but different clock
                // times make the second row hide its date. The first row, at position 0, always
                // shows its date.
                if (getLayoutPosition()>0) {
                    String beforeTime=simpleDateFormat1.format(simpleDateFormat.parse(logBeans.get(getLayoutPosition()-1).time));
                    if (time.equals(beforeTime)){
                        timeView.setVisibility(View.GONE);

                    }else {
                        timeView.setVisibility(View.VISIBLE);
                    }
                }else {
                    timeView.setVisibility(View.VISIBLE);
                }
                timeView.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            delayView.setText(data.delay);
        }
    }
}
