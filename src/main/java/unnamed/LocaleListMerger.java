/*
 * Combines two locale lists into one ordered list, primary entries first. mergeNonEmpty and
 * mergeLocaleLists return an empty list when the primary list is null or empty, even if the
 * secondary list has entries, while merge always combines both.
 */
package unnamed;

import androidx.annotation.RequiresApi;
import androidx.core.os.LocaleListCompat;

import android.os.LocaleList;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Helper to merge locale lists, keeping their order and dropping duplicates.
 */
@RequiresApi(24)
public final class LocaleListMerger {

    public static LocaleListCompat mergeNonEmpty(LocaleListCompat primaryLocales,
            LocaleListCompat secondaryLocales) {
        return primaryLocales == null || primaryLocales.isEmpty() ? LocaleListCompat.getEmptyLocaleList() : merge(primaryLocales, secondaryLocales);
    }

    public static LocaleListCompat mergeLocaleLists(LocaleList primaryLocales,
            LocaleList secondaryLocales) {
        return primaryLocales == null || primaryLocales.isEmpty() ? LocaleListCompat.getEmptyLocaleList() : merge(LocaleListCompat.wrap(primaryLocales), LocaleListCompat.wrap(secondaryLocales));
    }

    public static LocaleListCompat merge(LocaleListCompat primaryLocales,
            LocaleListCompat secondaryLocales) {
        Set<Locale> set = new LinkedHashSet<>();
        // One index runs over both lists: below primary's size it reads primary, then secondary
        // offset by that size. With primary [en, fr] and secondary [fr, de], indexes 0 to 3 give
        // en, fr, fr, de, and the LinkedHashSet keeps the first of each, giving [en, fr, de].
        for (int i = 0; i < primaryLocales.size() + secondaryLocales.size(); i++) {
            Locale locale = i < primaryLocales.size() ? primaryLocales.get(i) : secondaryLocales.get(i - primaryLocales.size());
            // Null entries are skipped rather than placed in the result.
            if (locale != null) {
                set.add(locale);
            }
        }
        return LocaleListCompat.create(set.toArray(new Locale[set.size()]));
    }
}
