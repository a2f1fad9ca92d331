/*
 * Converts text to upper-case, toneless pinyin with pinyin4j and wraps list items in CNPinyin
 * entries, whose constructor calls toPinyin. The static block sets up the shared FORMAT once,
 * before any conversion can run, so every call gives the same case and tone style.
 */
package com.quavivo.app.addressview.cn;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Makes the pinyin entries of a list; pinyin4j converts the Chinese characters. */
public final class CNPinyinFactory {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private CNPinyinFactory() {
    }

    /**
     * The result keeps the input order and is left unsorted; callers sort it through
     * CNPinyin.compareTo. Each entry's pinyin is worked out once, in its constructor.
     */
    public static <T extends CN> List<CNPinyin<T>> createCNPinyinList(List<T> list) {
        List<CNPinyin<T>> result = new ArrayList<>();
        for (T item : list) {
            result.add(new CNPinyin<>(item));
        }
        return result;
    }

    /** The text in upper case with each Chinese character replaced by its (first) pinyin. */
    public static String toPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        // A null text is treated as empty and gives "". Whitespace at either end is dropped first,
        // so " ab " gives "AB".
        for (char c : (text == null ? "" : text.trim()).toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // A character pinyin4j has no reading for, such as a Latin letter or a digit, is kept
            // as itself in upper case. For a character with several readings, only the first is
            // used. A swallowed format exception leaves readings null and takes the same path.
            builder.append(readings != null && readings.length > 0 ? readings[0]
                    : String.valueOf(c).toUpperCase(Locale.ROOT));
        }
        return builder.toString();
    }
}
