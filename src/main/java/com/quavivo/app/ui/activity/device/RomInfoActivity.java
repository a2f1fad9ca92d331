/*
 * Shows the total, available and used size of the filesystem that holds the data directory, as
 * readable sizes. It reuses the RAM screen's layout and view ids. The StatFs block counts are
 * multiplied by the block size, and the used size is the total minus the available size.
 */
package com.quavivo.app.ui.activity.device;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.TextView;

import butterknife.BindView;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity;

import androidx.annotation.NonNull;

public class RomInfoActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_total_ram)
    public TextView tv_total_ram;
    @BindView(R.id.tv_remaining_capacity)
    public TextView tv_remaining_capacity;
    @BindView(R.id.tv_used_capacity)
    public TextView tv_used_capacity;
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_info);
        setTitles(R.string.disk, R.string.empty);
        setTitleSize(16);
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockCount = statFs.getBlockCountLong();
        long availableBlockCount = statFs.getAvailableBlocksLong();
        long blockSize = statFs.getBlockSizeLong();
        // Example: 1000000 available blocks of 4096 bytes give 4096000000 bytes. The available
        // count covers only blocks usable by apps, so the used figure also includes any reserved
        // blocks.
        long availableBlockSize = availableBlockCount * blockSize;
        long blockTotalSize = blockCount * blockSize;
        tv_total_ram.setText(Formatter.formatFileSize(this, blockTotalSize));
        tv_remaining_capacity.setText(Formatter.formatFileSize(this, availableBlockSize));
        tv_used_capacity.setText(Formatter.formatFileSize(this, blockTotalSize-availableBlockSize));
    }
}
