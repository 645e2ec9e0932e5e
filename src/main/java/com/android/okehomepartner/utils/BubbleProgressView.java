package com.android.okehomepartner.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 气泡进度条: a rounded bar filled to the progress (0-100) with a bubble above the fill's end
 * showing the percentage. setProgressWithAnim moves there over 800 ms; the percentage is also
 * the view's content description.
 */
public class BubbleProgressView extends View {

    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mDensity;
    private float mProgress;
    private ValueAnimator mAnimator;

    public BubbleProgressView(Context context) {
        this(context, null);
    }

    public BubbleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTrack.setColor(0xFFE5E5E5);
        mFill.setColor(0xFF79AB1C);
        mText.setColor(Color.WHITE);
        mText.setTextSize(11 * mDensity);
        mText.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressWithAnim(float progress) {
        final float target = Math.max(0f, Math.min(progress, 100f));
        setContentDescription(Math.round(target) + "%");
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(800);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) (40 * mDensity), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bar = 6 * mDensity;
        float bubbleW = 36 * mDensity;
        float bubbleH = 18 * mDensity;
        float left = bubbleW / 2;
        float right = getWidth() - bubbleW / 2;
        float barTop = getHeight() - bar - 2 * mDensity;
        mRect.set(left, barTop, right, barTop + bar);
        canvas.drawRoundRect(mRect, bar / 2, bar / 2, mTrack);
        float x = left + (right - left) * mProgress / 100f;
        mRect.set(left, barTop, x, barTop + bar);
        canvas.drawRoundRect(mRect, bar / 2, bar / 2, mFill);

        float bottom = barTop - 4 * mDensity;
        mRect.set(x - bubbleW / 2, bottom - bubbleH - 4 * mDensity, x + bubbleW / 2, bottom - 4 * mDensity);
        canvas.drawRoundRect(mRect, 4 * mDensity, 4 * mDensity, mFill);
        mPath.reset();
        mPath.moveTo(x - 4 * mDensity, mRect.bottom);
        mPath.lineTo(x + 4 * mDensity, mRect.bottom);
        mPath.lineTo(x, bottom);
        mPath.close();
        canvas.drawPath(mPath, mFill);
        canvas.drawText(Math.round(mProgress) + "%", x, mRect.centerY() + mText.getTextSize() / 3, mText);
    }
}
