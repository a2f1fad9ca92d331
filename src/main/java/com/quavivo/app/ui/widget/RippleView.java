/*
 * Draws rings that grow from the centre around a centre icon, and scatters device markers (an icon
 * plus a shortened name) at random free spots, passing taps on a marker to a listener. The
 * constructor reads colour, fill, speed, spacing and fading from attributes, then initPaint builds
 * the one shared Paint and seeds the ring list. onMeasure stores width and height, which addDevice
 * and find need to place markers; before measurement both are 0 and find returns without adding.
 * onDraw calls drawFadingRipples, which moves every ring and invalidates, so drawing repeats each
 * frame, and then draws the markers in list, which onTouchEvent also hit-tests.
 */
package com.quavivo.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavivo.app.R;
import com.quavivo.app.model.transmitModel.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.DensityUtils;
import unnamed.StringUtils;

public class RippleView extends View {
    /**
     * Shared by the rings, the marker bitmaps and the text, so the markers drawn in onDraw use
     * whatever alpha the last ring set.
     */
    public Paint paint;
    /**
     * Pixel size from onMeasure; it stays 0 until the first measure.
     */
    public float width;
    public float height;
    public int maxRadius;
    /**
     * Live rings, oldest first; new rings are appended and rings that grow too large are removed.
     */
    public List<Ripple> ripples;
    public float textHeight = 0f;
    /**
     * Read from attributes as a dp count, then replaced with pixels in initPaint.
     */
    public int interval;
    /**
     * Placed markers in the order they were added; find appends only when it finds a free spot.
     */
    public List<DeviceItem> list = new ArrayList<>();
    /**
     * Box reserved for the centre icon, rebuilt from the current size on each addDevice.
     */
    public Rect middleRect;
    public Context context;

    public DeviceClickListener listener;

    public Bitmap blueIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_scan_circle);

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index; when one is absent the defaults are opaque blue, stroke
        // style, speed 1, interval 10 and no fading.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.mRippleView);
        center_color = array.getColor(0, 0xff0000ff);
        fill = array.getBoolean(3, false);
        speed = array.getInt(4, 1);
        interval = array.getInt(1, 10);
        fadeAlpha = array.getBoolean(2, false);
        array.recycle();
        // Must run after the attributes are read, because it uses center_color, fill and interval.
        initPaint();
    }

    /**
     * These fields have no initialisers, so the values the constructor assigns are not
     * overwritten.
     */
    public boolean fadeAlpha, fill;
    public int center_color, speed;

    public final void initPaint() {
        context = getContext();
        paint = new Paint();
        paint.setColor(center_color);
        paint.setStrokeWidth(DensityUtils.dp(context, 1.0F));
        if (fill) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.dp(context, 12.0F));
        // Full line height, used to put the name's baseline below the marker icon.
        textHeight = paint.descent() - paint.ascent();
        ripples = new ArrayList<>();
        // Seed ring at radius 0 and full alpha; drawFadingRipples only adds a ring when the list
        // is non-empty, so this seed starts the chain.
        Ripple ripple = new Ripple(0, 255);
        ripples.add(ripple);
        interval = DensityUtils.dp(context, interval);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void addDevice(DeviceBean device) {
        // Centres the icon box in the view; with a 300x300 view and a 100px icon this gives
        // (100,100)-(200,200).
        middleRect = new Rect((int) ((width - blueIcon.getWidth()) / 2), (int) ((height - blueIcon.getHeight()) / 2), (int) ((width + blueIcon.getWidth()) / 2), (int) ((height + blueIcon.getHeight()) / 2));
        DeviceItem element = new DeviceItem(device);
        find(element);
        invalidate();
    }

    /**
     * Picks random top-left corners, at most one try per possible corner, until the item's box
     * misses both the centre icon and every placed item. Only then is the item stored with that
     * position; if no try succeeds the item is not added.
     */
    public final void find(DeviceItem element) {
        Random random = new Random();
        // One try per possible corner: a 300x300 view with a 60px item gives 240*240 = 57600
        // tries.
        int attempts = (int) (width - element.width) * (int) (height - element.height);
        while (attempts-- > 0) {
            // A non-positive margin on either axis causes this early exit. The item is then not added.
            if (width - element.width <= 0 || height - element.height <= 0)
                return;
            int left = random.nextInt((int) (width - element.width));
            int top = random.nextInt((int) (height - element.height));
            Rect rectNew = new Rect(left, top, left + element.width, top + element.height);
            // A box that touches the centre icon is rejected before the placed items are checked.
            if (Rect.intersects(middleRect, rectNew))
                continue;
            boolean flag = false;
            for (DeviceItem item : list) {
                // Rebuilds each placed item's box from its stored left and top plus its size.
                if (Rect.intersects(rectNew, new Rect((int) item.left, (int) item.top, (int) (item.left + item.width), (int) (item.top + item.height)))) {
                    flag = true;
                    break;
                }
            }
            if (flag)
                continue;
            // Position is stored and the item added only after both checks pass.
            element.left = left;
            element.top = top;
            list.add(element);
            return;
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //设置控件大小
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = DensityUtils.dp(context, 120.0F);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = DensityUtils.dp(context, 120.0F);
        }
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFadingRipples(canvas);
        for (int i = 0; i < list.size(); i++) {
            // The icon is centred across the item's box and aligned to its top.
            canvas.drawBitmap(list.get(i).ico, list.get(i).left + (list.get(i).width / 2 - list.get(i).ico.getWidth() / 2), list.get(i).top, paint);
            // Name is cut by ellipsize with 8, then centred under the icon, since the paint aligns
            // text to CENTER, with its baseline textHeight below the icon.
            canvas.drawText(StringUtils.Companion.ellipsize(list.get(i).device.getDeviceName(), 8), list.get(i).left + list.get(i).width / 2, list.get(i).top + list.get(i).ico.getHeight() + textHeight, paint);
        }
    }

    public final void drawFadingRipples(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < ripples.size(); i++) {
            Ripple mRipple = ripples.get(i);
            paint.setAlpha(mRipple.alpha);
            canvas.drawCircle(width / 2, height / 2,
                    mRipple.radius - paint.getStrokeWidth(), paint);
            // A ring is dropped once its radius passes half the width; otherwise it grows by speed
            // each frame.
            if (mRipple.radius > width / 2) {
                ripples.remove(i);
            } else {
                if (fadeAlpha) {
                    // Linear fade to 0 at half the width: with width 300, radius 75 gives 255 -
                    // 75*1.7 = 127.
                    mRipple.alpha = (int) (255 -
                            mRipple.radius * (255.0 / (width / 2)));
                }
                mRipple.radius += speed;
            }
        }
        if (ripples.size() > 0) {
            // A new ring starts once the newest one has grown past the spacing threshold, so rings
            // follow one another at a steady gap.
            if (ripples.get(ripples.size() - 1).radius > DensityUtils.dp(context, interval)) {
                ripples.add(new Ripple(0, 255));
            }
        }
        // The centre icon is drawn after the rings so it sits on top of them.
        canvas.drawBitmap(blueIcon, (width - blueIcon.getWidth()) / 2, (height - blueIcon.getHeight()) / 2, null);
        // Asking for another frame from inside the draw keeps the rings moving.
        invalidate();
        canvas.restore();
    }

    //绘制向外扩散的波纹
    public final void drawExpandingRipples(Canvas canvas) {
        canvas.save();
        // Half the diagonal, so rings reach the corners: 300x400 gives 500/2 = 250.
        maxRadius = (int) (Math.sqrt(width * width + height * height) / 2);
        for (int i = 0; i < ripples.size(); i++) {
            Ripple mRipple = ripples.get(i);
            paint.setAlpha(mRipple.alpha);
            canvas.drawCircle(width / 2, height / 2,
                    mRipple.radius - paint.getStrokeWidth(), paint);

            if (mRipple.radius > maxRadius) {
                ripples.remove(i);
            } else {
                // Alpha falls linearly from 255 at the centre to 0 at maxRadius.
                mRipple.alpha = (int) (255 - mRipple.radius * (255.0 / maxRadius));
                mRipple.radius++;
            }
        }
        if (ripples.size() > 0) {
            // The radius grows by 1 each frame, so this equality is met once per ring, starting a
            // new ring every 50px.
            if (ripples.get(ripples.size() - 1).radius == 50) {
                ripples.add(new Ripple(0, 255));
            }
        }
        invalidate();
        canvas.restore();
    }


    /**
     * Mutable per-ring state; the draw methods change radius and alpha in place.
     */
    public class Ripple {
        public int radius;//半径
        public int alpha;//透明度

        public Ripple(int mRadius, int mAlpha) {
            this.radius = mRadius;
            this.alpha = mAlpha;
        }
    }

    public interface DeviceClickListener {
        void onDeviceClick(DeviceBean device);
    }

    public void setDeviceClickListener(DeviceClickListener clickDeviceInterface) {
        listener = clickDeviceInterface;
    }

    /**
     * 将长文本按给定宽度换行绘制
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param text   绘制文本
     * @param x      X轴
     * @param y      Y轴
     * @param width  每行最大宽度
     */
    public final void drawWrappedText(Canvas canvas, Paint paint, String text, float x, float y, float width) {
        // The text is cut first, then split on spaces and packed greedily into lines no wider than
        // width, with each line centred on x.
        text = StringUtils.Companion.ellipsize(text, 8);
        paint.setTextSize(DensityUtils.dp(context, 12.0F));
        String[] strArray = text.split(" ");
        float textWidth = 0;
        float lineWidth = width;
        StringBuilder line = new StringBuilder();
        List<String> lines = new ArrayList<>();
        for (String s : strArray) {
            // A word that would push the line past width closes the current line and starts a new
            // one.
            if ((textWidth + paint.measureText(s + " ")) > lineWidth) {
                lines.add(line.toString());
                line = new StringBuilder();
                textWidth = 0;
            }
            line.append(s).append(" ");
            textWidth += paint.measureText(s + " ");
        }
        lines.add(line.toString());
        for (String words : lines) {
            canvas.drawText(words, x - paint.measureText(words) / 2, y, paint);
        }
    }

    public class DeviceItem {
        public float left, top;
        /**
         * Each item decodes its own icon, and its box is a fixed 60dp square.
         */
        public Bitmap ico = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_scan_device);
        public int width = DensityUtils.dp(context, 60.0F);
        public int height = DensityUtils.dp(context, 60.0F);
        public DeviceBean device;

        public DeviceItem(DeviceBean device) {
            this.device = device;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined, so a marker is reported on press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            for (DeviceItem item : list) {
                // Edges count as hits, and the first item in list order that matches wins.
                if (x >= item.left && x <= item.left + item.width && y >= item.top && y <= item.top + item.height) {
                    listener.onDeviceClick(item.device);
                    break;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
