package com.quavivo.app;

import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.model.transmitModel.ToolBean;
import com.quavivo.app.ui.activity.device.RamInfoActivity;
import com.quavivo.app.ui.activity.tool.ToolActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ItemToolBindingImpl;
import unnamed.ToolViewModel;

@RunWith(RobolectricTestRunner.class)
public class BindingsJobTest {
    @BeforeClass
    public static void pointAtStandIn() {
        StandIn.server();
    }

    @Test
    public void toolRowsAreBoundThroughTheMapperAndOpenTheirTools() {
        ToolActivity tools = open(ToolActivity.class, null);
        RecyclerView rows = tools.findViewById(R.id.rv_tools);
        List<ToolBean> beans = new ToolViewModel().getTools();
        assertEquals(8, rows.getChildCount());
        for (int i = 0; i < 8; i++) {
            ItemToolBindingImpl row = (ItemToolBindingImpl) DataBindingUtil.getBinding(rows.getChildAt(i));
            assertEquals(beans.get(i), row.getData());
            assertEquals(beans.get(i).getTitle(), ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        rows.getChildAt(5).performClick();
        next(tools, RamInfoActivity.class);
    }
}
