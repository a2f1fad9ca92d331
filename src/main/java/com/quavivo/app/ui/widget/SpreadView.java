/*
 * Animates rings spreading out from a filled centre circle. radii and alphas are parallel lists
 * read and written by the same index: each onDraw draws every ring, grows and fades it by step,
 * adds a new ring once the newest has passed spacing, caps the ring count and schedules the next
 * frame. The centre point comes from onSizeChanged.
 */
package com.quavivo.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quavivo.app.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.annotation.Nullable;

/**
 * 扩散类型的波纹动画
 */
public class SpreadView extends View {

    public SpreadView(Context context) {
        this(context, null, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initialisers run before this body, so baseRadius, spacing and step serve as
        // defaults when an attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpreadView, defStyleAttr, 0);
        baseRadius = array.getInt(4, baseRadius);
        spacing = array.getInt(3, spacing);
        int mCenterColor = array.getColor(0, ContextCompat.getColor(context, R.color.colorAccent));
        int mRingColor = array.getColor(5, ContextCompat.getColor(context, R.color.colorAccent));
        step = array.getInt(2, step);
        array.recycle();

        //画笔1（实心圆形）
        centerPaint = new Paint();
        centerPaint.setColor(mCenterColor);
        centerPaint.setAntiAlias(true);

        //维护多个圆圈的各自半径->实现动画的效果。
        alphas.add(255);
        radii.add(0);

        //画笔2（扩散的圆）
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setAlpha(255);
        ringPaint.setColor(mRingColor);
    }

    public Paint ringPaint;    //画笔
    public Paint centerPaint;

    public float centerX;      //圆心X坐标
    public float centerY;      //圆心Y坐标

    public int baseRadius = 100; //圆心半径
    public int step = 5;          //圆圈增大的步长
    public int spacing = 80; //圆圈间距
    public int frameDelay = 33;   //帧间隔(毫秒)
    /**
     * Offsets added to baseRadius, not absolute radii.
     */
    public List<Integer> radii = new ArrayList<>(); //圆圈半径集合
    public List<Integer> alphas = new ArrayList<>(); //圆圈透明度集合

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制扩散的圆
        for (int i = 0; i < radii.size(); i++) {
            int alpha = alphas.get(i);
            ringPaint.setAlpha(alpha);

            int radius = radii.get(i);
            canvas.drawCircle(centerX, centerY, radius + baseRadius, ringPaint);
            //每循环一次，对应的圆圈的半径都要增大
            if (alpha > 0 && radius < 300) {
                // Alpha never reaches 0: at 5 with step 5 it becomes 1. A ring stops growing at
                // offset 300, which takes 60 frames at step 5.
                alphas.set(i, alpha - step <= 0 ? 1 : alpha - step);
                radii.set(i, radius + step);
            }
        }

        //每当最后一个圆移动一定距离（spacing）,就在开始的位置（radii.add(0)）绘制一个新的圆。
        if (radii.get(radii.size() - 1) > spacing) {
            radii.add(0);
            alphas.add(255);
        }
        //圆圈达到8个时移除最早的一个
        if (radii.size() >= 8) {
            alphas.remove(0);
            radii.remove(0);
        }

        //绘制中心圆
        canvas.drawCircle(centerX, centerY, baseRadius, centerPaint);
        //刷新
        postInvalidateDelayed(frameDelay);
    }
}
