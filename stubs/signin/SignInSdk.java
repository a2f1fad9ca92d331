// Stand-in for the Huawei, Xiaomi, QQ and WeChat sign-in SDKs, which can't be had here. Signing in
// with a provider hands back the openid of this device's account at that provider (made once, then
// kept) and a fresh access token, on the main thread as the SDKs answer. It decides nothing.
package signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class SignInSdk {
    public static final int SUCCESS = 0;

    public interface Callback {
        void onResult(int code, String openid, String accessToken);
    }

    private SignInSdk() {
    }

    public static void signIn(Context context, String provider, Callback callback) {
        SharedPreferences accounts = context.getSharedPreferences("signin_sdk", Context.MODE_PRIVATE);
        String openid = accounts.getString(provider, null);
        if (openid == null) {
            openid = provider + "-" + UUID.randomUUID();
            accounts.edit().putString(provider, openid).apply();
        }
        String id = openid;
        String accessToken = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(SUCCESS, id, accessToken));
    }
}
