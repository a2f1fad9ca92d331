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

/**
 * Resolves layout ids and view tags to this module's generated bindings. Layouts from other
 * modules are left to the mappers returned by collectDependencies. The app's own layouts bind no data,
 * so its table is empty; the account and common-base layouts are found through their mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for an unknown layout id, so callers treat 0 as "not ours".
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // One mapper per dependency module that has its own bindings. The capacity of 3 matches
        // the entries added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ralbenex.accountservices.ui.DataBinderMapperImpl());
        result.add(new com.ralbenex.commonbase.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // Layouts outside this module return null so that a mapper from collectDependencies can handle
        // them.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag must be exactly "layout/<name>_0" for the matching layout. A wrong tag
            // throws instead of returning null, and a missing tag throws too.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No layout of this module is in the table, so a known id cannot come up here.
            throw new IllegalArgumentException("No binding for layout " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // No case here builds a binding from several roots. A known layout with an untagged first
        // view still throws, and every other path returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
        // Null and unknown tags both give 0, the same "not found" value used by the layout table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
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

    public static class InnerLayoutIdLookup {
        /**
         * Must stay in step with INTERNAL_LAYOUT_ID_LOOKUP and the tag strings checked in
         * getDataBinder, or the lookups will disagree.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

    }
}
