package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File names made from a time. */
public class FileNameUtils {

    /** The time in milliseconds as yyyyMMdd_HHmmss, e.g. 20240131_235959. */
    public static String format(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(timeMillis));
    }
}
