package com.quavivo.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** The scanner's viewfinder: a square box in the middle of the preview, the rest dimmed. */
public class ScanBoxView extends View {
    private final Paint mask = new Paint();
    private final Paint frame = new Paint();
    private final Rect box = new Rect();

    public ScanBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(0x99000000);
        frame.setColor(Color.GREEN);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    private Rect box() {
        int side = Math.min(getWidth(), getHeight()) * 7 / 10;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        box.set(left, top, left + side, top + side);
        return box;
    }

    /**
     * The box in the coordinates of an upright preview frame of the given size; the whole frame
     * while this view is not laid out.
     */
    public Rect calculateCropRect(int previewWidth, int previewHeight) {
        if (getWidth() == 0 || getHeight() == 0) {
            return new Rect(0, 0, previewWidth, previewHeight);
        }
        Rect b = box();
        return new Rect(b.left * previewWidth / getWidth(), b.top * previewHeight / getHeight(),
                b.right * previewWidth / getWidth(), b.bottom * previewHeight / getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect b = box();
        canvas.drawRect(0, 0, getWidth(), b.top, mask);
        canvas.drawRect(0, b.bottom, getWidth(), getHeight(), mask);
        canvas.drawRect(0, b.top, b.left, b.bottom, mask);
        canvas.drawRect(b.right, b.top, getWidth(), b.bottom, mask);
        canvas.drawRect(b, frame);
    }
}
