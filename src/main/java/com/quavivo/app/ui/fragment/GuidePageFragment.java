/*
 * Plays a two-page guide in which each full-screen picture slowly pans sideways until a button
 * ends it. After onCreateView binds the views, setupAnimations waits for the first layout pass to
 * scale both pictures to the screen and start animator1 panning the first one, and addPoints adds
 * two page dots. The first press of bt_next calls startAnimation, which swaps the button text and
 * dots, animates over to the second picture and then pans it with animator2. A press while the
 * second picture is visible, or any exception, reports done to the OnDoneListener.
 */
package com.quavivo.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavivo.app.R;

import unnamed.AnimationHelper;
import unnamed.BaseFragment2;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class GuidePageFragment extends BaseFragment2 {

    @BindView(R.id.iv_guide_1)
    public ImageView ivGuide1;
    @BindView(R.id.iv_guide_2)
    public ImageView ivGuide2;
    @BindView(R.id.bt_next)
    public Button btNext;
    @BindView(R.id.ll_point)
    public LinearLayout llPoint;
    /**
     * Set in setupAnimations from the screen and first-picture sizes, and applied to both
     * pictures.
     */
    public float scale = 1f;
    /**
     * Width in pixels by which the scaled picture exceeds the screen; both animators pan from 0 to
     * this value.
     */
    public float  offset = 0;
    /**
     * Stays null until the first layout pass runs the listener set in setupAnimations.
     */
    public ValueAnimator animator1 = null;
    public ValueAnimator animator2 = null;
    /**
     * Length of each pan in milliseconds.
     */
    public int duration = 10000;
    /**
     * Null when the no-argument constructor is used.
     */
    public OnDoneListener callback;

    public GuidePageFragment() {
    }

    public GuidePageFragment(OnDoneListener guide) {
        this.callback = guide;
    }

    @OnClick(R.id.bt_next)
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                try {
                    new StringBuilder().append(ivGuide2.getVisibility()).append("");
                    // The second picture is shown only through startAnimation, so a visible one
                    // means the guide is on its last page.
                    if (ivGuide2.getVisibility() == View.VISIBLE) {
                        if (animator2.isRunning()) {
                            animator2.cancel();
                        }
                        callback.done();
                    } else {
                        // If animator1 is still null because no layout pass has finished,
                        // startAnimation throws and the catch below ends the guide.
                        startAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.done();
                }
                break;
        }
    }

    public final void addPoints() {
        // Two 20 by 20 pixel dots with 5 pixel side margins; the enabled dot marks the current
        // page, so the first one starts enabled.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
        lp.setMargins(5, 0, 5, 0);
        ImageView imageView2 = new ImageView(getActivity());
        imageView2.setBackgroundResource(R.drawable.point_selector);
        imageView2.setEnabled(true);
        llPoint.addView(imageView2, lp);

        ImageView imageView3 = new ImageView(getActivity());
        imageView3.setBackgroundResource(R.drawable.point_selector);
        imageView3.setEnabled(false);
        llPoint.addView(imageView3, lp);
    }

    @SuppressLint("CheckResult")
    public void startAnimation() {
        if (animator1.isRunning()) {
            animator1.cancel();
        }
        btNext.setText(R.string.start);
        llPoint.getChildAt(0).setEnabled(false);
        llPoint.getChildAt(1).setEnabled(true);
        // Pans the second picture over the same offset and duration as the first, since both were
        // scaled by the same factor.
        animator2 = ValueAnimator.ofFloat(0, offset).setDuration(duration);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public float previousValue = 0;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ivGuide2 == null) {
                    animation.cancel();
                } else {
                    // postTranslate adds to the matrix, so only the change since the last frame is
                    // applied; after a full run the total shift is -offset.
                    float off = (float) animation.getAnimatedValue() - previousValue;
                    new StringBuilder().append("2动画").append(previousValue).append(" off").append(off)
                            .append("  animation.getAnimatedValue()").append(animation.getAnimatedValue());
                    Matrix matrix = ivGuide2.getImageMatrix();
                    matrix.postTranslate(-off, 0);
                    ivGuide2.setImageMatrix(matrix);
                    ivGuide2.invalidate();
                    previousValue = (float) animation.getAnimatedValue();
                }
            }
        });
        animator2.setInterpolator(new LinearInterpolator());
        // The first picture is animated out while the second is animated in, and the second
        // picture's pan starts only when that animation ends.
        AnimationHelper.animateOut(ivGuide1, 500, 1001, new
                LinearInterpolator(), null);
        AnimationHelper.animateIn(ivGuide2, 500, 1003, new
                LinearInterpolator(), new
                AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animator2.start();
                    }
                });
    }

    public final void setupAnimations() {
        // Picture and screen sizes are only reliable after layout, so the setup runs in a global
        // layout listener.
        ivGuide1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    int imageWidth = ivGuide1.getDrawable().getIntrinsicWidth();
                    int imageHeight = ivGuide1.getDrawable().getIntrinsicHeight();
                    int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
                    // This matrix object is kept and translated in place by every animator1 frame.
                    final Matrix matrix = ivGuide1.getImageMatrix();
                    // Divides the longer screen side by the longer picture side; a 1080 by 1920
                    // screen and a 1500 by 1000 picture give 1920 / 1500 = 1.28.
                    scale = (float) Math.max(screenWidth, screenHeight) * 1f / (float) Math.max(imageWidth, imageHeight);
                    float scaleSwap = scale;
                    matrix.setScale(scaleSwap, scaleSwap);
                    // With those numbers the scaled width is 1920, so offset = 1920 - 1080 = 840
                    // pixels to pan.
                    offset = scaleSwap * (float) imageWidth - screenWidth;
                    ivGuide1.setImageMatrix(matrix);
                    animator1 = ValueAnimator.ofFloat(0, offset).setDuration(duration);
                    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public float previousValue = 0;
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            try {
                                if (ivGuide1 == null) {
                                    animation.cancel();
                                } else {
                                    float off = (float) animation.getAnimatedValue() - previousValue;
                                    new StringBuilder().append("1动画").append(previousValue).append(" off").append(off)
                                            .append("  animation.getAnimatedValue()").append(animation.getAnimatedValue());
                                    matrix.postTranslate(-off, 0);
                                    previousValue = (float) animation.getAnimatedValue();
                                    ivGuide1.setImageMatrix(matrix);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    animator1.setInterpolator(new LinearInterpolator());
                    animator1.start();

                    // The second picture gets the same scale now but stays untranslated until
                    // animator2 runs.
                    final Matrix matrix2 = ivGuide2.getImageMatrix();
                    matrix2.setScale(scale, scale);
                    ivGuide2.setImageMatrix(matrix2);
                    // Removed at the end of the try so the setup runs once; if anything before it
                    // throws, the listener stays and the next layout pass tries again.
                    ivGuide1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_page, null, false);
        ButterKnife.bind(this, view);
        // Both calls use the bound views, so they must follow ButterKnife.bind; setupAnimations
        // only registers a listener here.
        setupAnimations();
        addPoints();
        return view;
    }

    /**
     * Told when the guide should close.
     */
    public interface OnDoneListener {
        void done();
    }
}
