/*
 * Maps this module's seven data-binding layouts to their binding classes. A static table turns
 * each layout resource id into a local constant from 1 to 7. getDataBinder switches on that
 * constant and builds the binding only when the view's tag matches the expected "layout/<name>_0"
 * text, while getLayoutId goes the other way, from tag to resource id. Layouts missing from the
 * table yield null or 0, which leaves them to the five mappers from collectDependencies. Both
 * lookup classes are filled once in static initialisers and only read afterwards.
 */
package com.quavivo.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DialogUpdateBindingImpl;
import unnamed.DialogUpdateTipBindingImpl;
import unnamed.ItemDeviceBindingImpl;
import unnamed.ItemReceiveFileBindingImpl;
import unnamed.ItemSelectFileBindingImpl;
import unnamed.ItemSendFileBindingImpl;
import unnamed.ItemToolBindingImpl;

/**
 * Resolves layout ids and view tags to this module's generated bindings. Layouts from other
 * modules are left to the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and
     * getDataBinder treats 0 as "not one of this module's layouts".
     */
    public static final int LAYOUT_DIALOGUPDATE = 1;

    public static final int LAYOUT_DIALOGUPDATETIP = 2;

    public static final int LAYOUT_ITEMDEVICE = 3;

    public static final int LAYOUT_ITEMRECEIVEFILE = 4;

    public static final int LAYOUT_ITEMSELECTFILE = 5;

    public static final int LAYOUT_ITEMSENDFILE = 6;

    public static final int LAYOUT_ITEMTOOL = 7;

    /**
     * Sized for the seven layouts; keyed by resource id, with the local constant as the value.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_tip, LAYOUT_DIALOGUPDATETIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_file, LAYOUT_ITEMRECEIVEFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_file, LAYOUT_ITEMSELECTFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_file, LAYOUT_ITEMSENDFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tool, LAYOUT_ITEMTOOL);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 5 matches the five mappers added, each covering layouts of another library
        // module.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ralbenex.accountservices.logic.DataBinderMapperImpl());
        result.add(new com.ralbenex.accountservices.ui.DataBinderMapperImpl());
        result.add(new com.ralbenex.commonbase.DataBinderMapperImpl());
        result.add(new com.drake.brv.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // Layouts outside this module return null so that a mapper from collectDependencies can handle
        // them.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Example: a view inflated from item_tool looks up local id 7. With tag
        // "layout/item_tool_0" it gets an ItemToolBindingImpl, and any other non-null tag throws
        // IllegalArgumentException naming item_tool.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A local layout whose root view has no tag cannot be matched, so this fails with a
            // RuntimeException instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_DIALOGUPDATE: {
                    if ("layout/dialog_update_0".equals(tag)) {
                        return new DialogUpdateBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGUPDATETIP: {
                    if ("layout/dialog_update_tip_0".equals(tag)) {
                        return new DialogUpdateTipBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_update_tip is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDEVICE: {
                    if ("layout/item_device_0".equals(tag)) {
                        return new ItemDeviceBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMRECEIVEFILE: {
                    if ("layout/item_receive_file_0".equals(tag)) {
                        return new ItemReceiveFileBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_receive_file is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSELECTFILE: {
                    if ("layout/item_select_file_0".equals(tag)) {
                        return new ItemSelectFileBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_select_file is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSENDFILE: {
                    if ("layout/item_send_file_0".equals(tag)) {
                        return new ItemSendFileBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_send_file is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTOOL: {
                    if ("layout/item_tool_0".equals(tag)) {
                        return new ItemToolBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_tool is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // A null or empty array yields null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a local layout only the first view's tag is checked, and a missing tag throws; every
        // path that gets past this check returns null.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, as does a tag absent from InnerLayoutIdLookup, since HashMap.get
        // returns null for it.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int layoutId) {
        return InnerBrLookup.sKeys.get(layoutId);
    }

    /**
     * Binding variable ids map to their names, with 0 reserved for "_all". An unknown id returns
     * null from convertBrIdToString.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "account");
            sKeys.put(2, "data");
            sKeys.put(3, "registerMode");
        }
    }

    /**
     * The reverse of the switch in getDataBinder: each expected root tag maps to its layout
     * resource id, so the two must be changed together when a layout is added.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

        static {
            sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
            sKeys.put("layout/dialog_update_tip_0", R.layout.dialog_update_tip);
            sKeys.put("layout/item_device_0", R.layout.item_device);
            sKeys.put("layout/item_receive_file_0", R.layout.item_receive_file);
            sKeys.put("layout/item_select_file_0", R.layout.item_select_file);
            sKeys.put("layout/item_send_file_0", R.layout.item_send_file);
            sKeys.put("layout/item_tool_0", R.layout.item_tool);
        }
    }
}
