// Stand-in for com.greenfrvr.rubberloader.RubberLoaderView, a library that no registry here serves: a ball that stretches from side to side.
package com.greenfrvr.rubberloader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RubberLoaderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public RubberLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2E7D32);
    }

    /** Starts the loader for good: the ball stretches as its head runs ahead of its tail, then swings back. */
    public void startLoading() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight(), track = getWidth() - size;
        float left = track * progress * progress, right = size + track * (float) Math.sqrt(progress);
        canvas.drawRoundRect(left, 0, right, size, size / 2, size / 2, paint);
    }
}
