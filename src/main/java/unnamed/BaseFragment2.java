package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Base of the list pages (file picker, personal storage) and the home page. Once the page's view
 * exists it runs initData and then the first load through refresh; the subclasses override the hook
 * that fits them (loadData, loadItems or refreshData) and the one that clears their selection
 * (deselectAll, uncheckAll or unselectAll). It also answers whether a list is all or none checked.
 */
public class BaseFragment2 extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        refresh();
    }

    /** One-time set-up of the page once its view exists. */
    public void initData() {
    }

    /** Loads (or reloads) the page's items. */
    public void refresh() {
        loadData();
        loadItems();
        refreshData();
    }

    public void loadData() {
    }

    public void loadItems() {
    }

    public void refreshData() {
    }

    public void deselectAll() {
    }

    public void uncheckAll() {
    }

    public void unselectAll() {
    }

    /** True when the list has items and every one is checked. */
    public boolean isAllChecked(List<MediaItem> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (MediaItem item : items) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /** True when no item of the list is checked. */
    public boolean isNoneChecked(List<MediaItem> items) {
        if (items != null) {
            for (MediaItem item : items) {
                if (item.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }
}
