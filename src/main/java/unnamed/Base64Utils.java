package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 text form of the file bodies sent over the transfer socket: FileSendBean encodes the
 * file bytes, the receive screens decode them.
 */
public class Base64Utils {

    /** The bytes as Base64 text on one line. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The bytes of Base64 text; line breaks and spaces are skipped. */
    public static byte[] decode(String text) throws UnsupportedEncodingException {
        return Base64.decode(text.getBytes("US-ASCII"), Base64.DEFAULT);
    }
}
