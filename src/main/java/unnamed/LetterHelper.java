package unnamed;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * The section letter of a name: its first letter in upper case for a Latin name, the first letter
 * of the pinyin of its first character for a common Chinese name (GB2312 level-one characters,
 * which are ordered by pinyin), and "#" for anything else.
 */
public final class LetterHelper {

    /** Area-position codes where each initial starts in GB2312 level one; the last ends it. */
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private LetterHelper() {
    }

    public static String getFirstLetter(String name) {
        if (name == null) {
            return "#";
        }
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return "#";
        }
        char first = trimmed.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(first).toUpperCase(Locale.ROOT);
        }
        if (first < 0x4E00 || first > 0x9FFF) {
            return "#";
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        } catch (RuntimeException e) {
            return "#";
        }
        if (bytes.length != 2) {
            return "#";
        }
        int code = ((bytes[0] & 0xFF) - 160) * 100 + ((bytes[1] & 0xFF) - 160);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "#";
    }
}
