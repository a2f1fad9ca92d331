package unnamed;

import com.quavivo.app.addressview.cn.CNPinyin;
import com.quavivo.app.addressview.cn.CN;

/**
 * The section letter of a name, as the contact picker sorts it: the first letter of its pinyin
 * (a Latin name's own first letter) in upper case, or "#" for anything else.
 */
public final class LetterHelper {

    private LetterHelper() {
    }

    public static String getFirstLetter(String name) {
        CN text = () -> name;
        return String.valueOf(new CNPinyin<>(text).getFirstChar());
    }
}
