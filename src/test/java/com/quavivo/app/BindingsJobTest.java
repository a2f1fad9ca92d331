/*
 * Robolectric tests that data-bound screens show their rows. The tool list must hold one row per
 * ToolViewModel bean in order and open a tool on click, and the account settings screen shows its
 * info rows while hiding account actions for a logged-out user.
 */
package com.quavivo.app;

import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.model.transmitModel.ToolBean;
import com.ralbenex.accountservices.ui.SettingActivity;
import com.quavivo.app.ui.activity.device.RamInfoActivity;
import com.quavivo.app.ui.activity.tool.ToolActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AccountSettingsBinding;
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
        // A fresh ToolViewModel is expected to give the same beans in the same order as the list,
        // so row i is compared with bean i.
        List<ToolBean> beans = new ToolViewModel().getTools();
        assertEquals(8, rows.getChildCount());
        for (int i = 0; i < 8; i++) {
            // DataBindingUtil.getBinding returns the binding attached to the row's root view, cast
            // to the generated class to read its data.
            ItemToolBindingImpl row = (ItemToolBindingImpl) DataBindingUtil.getBinding(rows.getChildAt(i));
            assertEquals(beans.get(i), row.getData());
            assertEquals(beans.get(i).getTitle(), ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // Row 5 is expected to open RamInfoActivity, which next() checks against the started
        // intent.
        rows.getChildAt(5).performClick();
        next(tools, RamInfoActivity.class);
    }

    @Test
    public void settingsOpenWithTheFirstCommitsBindingAndShowTheirRows() {
        // Consent is agreed first for a store channel, then the settings screen is opened on its
        // own with null intent.
        Screens.agreeOn("xiaomi");
        SettingActivity settings = open(SettingActivity.class, null);
        AccountSettingsBinding binding = (AccountSettingsBinding) settings.getBinding();
        for (View row : new View[] {binding.bgasLlUserAgreement, binding.bgasLlPrivacyPolicy, binding.bgasLlPersonalInfo,
                binding.bgasLlThirdPart}) {
            assertEquals(View.VISIBLE, row.getVisibility());
        }
        // Logged out: the bind and account rows are hidden.
        for (View row : new View[] {binding.bgasLlBindHw, binding.bgasLlBindXm, binding.bgasLlUnregister,
                binding.bgasTvSignOut}) {
            assertEquals(View.GONE, row.getVisibility());
        }
    }
}
