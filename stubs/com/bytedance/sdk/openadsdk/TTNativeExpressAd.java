// Stand-in for the Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk (com.pangle.cn:ads-sdk-pro, not served):
// a loaded express (template) ad. render() answers on the main thread with a plain placeholder
// view; the view reports its show once on screen and a click when tapped. An interstitial
// express ad shows that view in a placeholder dialog, whose closing reports onAdDismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot slot;
    private final boolean interstitial;
    private ExpressAdInteractionListener listener;
    private TextView view;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, boolean interstitial) {
        this.context = context;
        this.slot = slot;
        this.interstitial = interstitial;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here, so the callback never runs, whereas the SDK calls it when the user picks a
     * reason.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo();
    }

    public void setSlideIntervalTime(int millis) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_UNKNOWN;
    }

    public View getExpressAdView() {
        if (view == null) {
            TextView placeholder = new TextView(context);
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, getInteractionType());
            });
            placeholder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null && !destroyed) listener.onAdShow(v, getInteractionType());
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = placeholder;
        }
        return view;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only success is reported here, and nothing at all without a listener; the SDK
            // reports failures through onRenderFail.
            if (destroyed || listener == null) return;
            listener.onRenderSuccess(getExpressAdView(), slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (!interstitial || destroyed) return;
        View content = getExpressAdView();
        PlaceholderDialog.show(activity, content, null, () -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
    }

    /**
     * Only sets the flag that the other methods check; the SDK also releases the ad's resources.
     */
    public void destroy() {
        destroyed = true;
    }
}
