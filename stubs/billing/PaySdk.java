// Stand-in for the pay channels' SDKs (WeChat Pay's app pay, Alipay's app pay and its auto-renew
// signing, Huawei's in-app payment, Xiaomi's payment, Google Play's billing), which are billing
// services that can't be had here. It takes the pay info of an order as the real cashier would
// and answers, on the main thread, as the user left the cashier: unpaid (the user cancelled)
// unless a test's own call to payNext let the next payment of that channel go through, in which
// case it answers paid with the trade sign of that pay info (its SHA-256), which the pay server
// checks.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class PaySdk {
    /** How the user left the cashier. */
    public static final int PAID = 0, CANCELLED = 1;

    public static final String WECHAT = "wechat", ALIPAY = "alipay", HUAWEI = "huawei", XIAOMI = "xiaomi",
            GOOGLE = "google";

    public interface Callback {
        /** tradeSign is null unless paid. */
        void onResult(int status, String tradeSign);
    }

    private static final Map<String, Integer> paying = new HashMap<>();

    private PaySdk() {
    }

    /** A test's own call: the user pays the next payment of this channel. */
    public static synchronized void payNext(String channel) {
        paying.merge(channel, 1, Integer::sum);
    }

    /** Opens the channel's cashier for the pay info of an order. */
    public static void pay(Activity activity, String channel, String payInfo, Callback callback) {
        boolean paid;
        synchronized (PaySdk.class) {
            Integer left = paying.remove(channel);
            paid = left != null && payInfo != null;
            if (left != null && left > 1) {
                paying.put(channel, left - 1);
            }
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(paid ? PAID : CANCELLED, paid ? sign(payInfo) : null));
    }

    /** The trade sign of a payment of this pay info, which the pay server checks. */
    public static String sign(String payInfo) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(payInfo.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
