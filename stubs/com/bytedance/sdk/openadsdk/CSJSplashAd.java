// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (com.pangle.cn:ads-sdk-pro, not served):
// a loaded splash ad. Its view is a plain placeholder; once on screen it reports the show, a tap
// reports a click and closes it as a skip (close type 1), and otherwise it closes when its
// count-down is over (close type 2), as the SDK's splash does.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CSJSplashAd {
    public static final int CLOSE_CLICK_SKIP = 1;
    public static final int CLOSE_COUNT_DOWN_OVER = 2;
    static final long COUNT_DOWN_MILLIS = 5000L;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Context context;
    private SplashAdListener listener;
    private TextView view;
    private boolean closed;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    private void close(int type) {
        if (closed) return;
        closed = true;
        if (listener != null) listener.onSplashAdClose(this, type);
    }

    public View getSplashView() {
        if (view == null) {
            TextView placeholder = new TextView(context);
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setOnClickListener(v -> {
                if (listener != null && !closed) listener.onSplashAdClick(this);
                close(CLOSE_CLICK_SKIP);
            });
            placeholder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null && !closed) listener.onSplashAdShow(CSJSplashAd.this);
                    v.postDelayed(() -> close(CLOSE_COUNT_DOWN_OVER), COUNT_DOWN_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = placeholder;
        }
        return view;
    }
}
