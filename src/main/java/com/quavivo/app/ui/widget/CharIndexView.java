package com.quavivo.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index bar beside a list: A to Z and "#" from top to bottom. Touching or sliding over
 * it reports the letter under the finger (once per change), and null when the finger lifts.
 */
public class CharIndexView extends View {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public interface OnCharIndexChangedListener {
        void onCharIndexChanged(char c);

        void onCharIndexSelected(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCharIndexChangedListener listener;
    private int current = -1;

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (float) getHeight() / CHARS.length();
        paint.setTextSize(Math.min(step * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < CHARS.length(); i++) {
            canvas.drawText(String.valueOf(CHARS.charAt(i)), getWidth() / 2f, step * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            current = -1;
            if (listener != null) {
                listener.onCharIndexSelected(null);
            }
            return true;
        }
        int index = (int) (event.getY() / getHeight() * CHARS.length());
        index = Math.max(0, Math.min(CHARS.length() - 1, index));
        if (index != current && listener != null) {
            current = index;
            listener.onCharIndexChanged(CHARS.charAt(index));
            listener.onCharIndexSelected(String.valueOf(CHARS.charAt(index)));
        }
        return true;
    }
}
