// Stand-in for the operator one-key login (number authentication) SDK, which can't be had here. Its
// auth page is a plain dialog: the app's own layout (bound by the app), the masked number of this
// device's SIM, the privacy box and the login button. The button hands back an operator token for
// that number, "op:<number>:<nonce>", which the account server stand-in reads back. Codes as the SDK
// gives them: 1000 token, 1002 page closed, 2005 no number to log in with.
package signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;
import java.util.function.Consumer;

public final class OneKeyAuthSdk {
    public static final int TOKEN = 1000, CLOSED = 1002, NO_NUMBER = 2005;

    public interface Listener {
        void onToken(int code, String token);

        void onClose(int code);
    }

    private final Dialog page;
    private final CheckBox privacy;

    private OneKeyAuthSdk(Dialog page, CheckBox privacy) {
        this.page = page;
        this.privacy = privacy;
    }

    /** Shows the auth page; the custom layout (0 for none) is inflated and handed to bindCustom. */
    @SuppressWarnings("MissingPermission")
    public static OneKeyAuthSdk show(Activity activity, int customLayout, Consumer<View> bindCustom, String buttonText,
                                     boolean privacyChecked, Listener listener) {
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String number = phone == null ? null : phone.getLine1Number();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (customLayout != 0) {
            View custom = LayoutInflater.from(activity).inflate(customLayout, content, false);
            content.addView(custom);
            bindCustom.accept(custom);
        }
        TextView masked = new TextView(activity);
        masked.setText(number == null || number.length() < 7 ? "" : number.substring(0, 3) + "****"
                + number.substring(number.length() - 4));
        CheckBox privacy = new CheckBox(activity);
        privacy.setChecked(privacyChecked);
        Button login = new Button(activity);
        login.setText(buttonText);
        content.addView(masked);
        content.addView(privacy);
        content.addView(login);
        Dialog page = new Dialog(activity);
        page.setContentView(content);
        page.setOnCancelListener(d -> listener.onClose(CLOSED));
        login.setOnClickListener(v -> {
            if (number == null || !number.matches("\\d{5,15}")) {
                listener.onToken(NO_NUMBER, null);
            } else {
                listener.onToken(TOKEN, "op:" + number + ":" + UUID.randomUUID());
            }
        });
        page.show();
        return new OneKeyAuthSdk(page, privacy);
    }

    public boolean isPrivacyChecked() {
        return privacy.isChecked();
    }

    public void hide() {
        page.dismiss();
    }
}
