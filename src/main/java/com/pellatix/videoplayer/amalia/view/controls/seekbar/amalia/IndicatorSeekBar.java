/*
 * Draws a horizontal seek bar and turns touches into positions. setMax and setProgress clamp their
 * values and redraw. onDraw maps progress and secondaryProgress to fractions of the width between
 * the paddings, and onTouchEvent converts a touch's x to a progress. Every progress change, from
 * code or touch, calls onSeeking with a fromUser flag. Touches also bracket those calls with
 * onStartTrackingTouch and onStopTrackingTouch.
 */
package com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The player's seek bar, in milliseconds: a track, the buffered part, the played part and a
 * thumb that the user drags.
 */
public class IndicatorSeekBar extends View {
    /**
     * max is never negative. At 0, every fraction is 0, so nothing beyond the track is filled.
     */
    private long max = 0L;
    /**
     * setProgress keeps this within 0..max. setMax does not re-clamp it, but drawing caps its
     * fraction at 1.
     */
    private long progress = 0L;
    /**
     * This uses the same units as max and is not clamped when set; fraction clamps it when
     * drawing.
     */
    private float secondaryProgress = 0f;
    private boolean roundedCorners = false;
    private OnSeekChangeListener onSeekChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Default colours are ARGB: opaque white for the thumb and the played part, white at alpha
     * 0xCC for the buffered part and at 0x66 for the track.
     */
    private int thumbColor = 0xFFFFFFFF;
    private int progressColor = 0xFFFFFFFF;
    private int secondaryColor = 0xCCFFFFFF;
    private int trackColor = 0x66FFFFFF;

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = Math.max(0L, max);
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        setProgress(progress, false);
    }

    /**
     * For example, with max 60000, a progress of 75000 becomes 60000 and -5 becomes 0. The
     * listener is told even when the value is unchanged.
     */
    private void setProgress(long progress, boolean fromUser) {
        this.progress = Math.max(0L, Math.min(progress, max));
        invalidate();
        if (onSeekChangeListener != null) {
            onSeekChangeListener.onSeeking(new SeekParams(this, this.progress, fromUser));
        }
    }

    public float getSecondaryProgress() {
        return secondaryProgress;
    }

    public void setSecondaryProgress(float secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }

    public void setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
        invalidate();
    }

    /**
     * Colours of the thumb, the played part, the buffered part and the rest of the track.
     */
    public void setColors(int thumbColor, int progressColor, int secondaryColor, int trackColor) {
        this.thumbColor = thumbColor;
        this.progressColor = progressColor;
        this.secondaryColor = secondaryColor;
        this.trackColor = trackColor;
        invalidate();
    }

    public OnSeekChangeListener getOnSeekChangeListener() {
        return onSeekChangeListener;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.onSeekChangeListener = listener;
    }

    /**
     * Returns value divided by max, clamped to 0..1; for example, 15000 of 60000 gives 0.25. When
     * max is 0 it returns 0 and does not divide.
     */
    private float fraction(float value) {
        return max <= 0 ? 0f : Math.max(0f, Math.min(1f, value / max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // The track is a band h/4 tall, centred vertically. For example, a height of 32 gives top
        // 12, bottom 20 and, when rounded, a corner radius of 4.
        float top = h / 2f - h / 8f;
        float bottom = h / 2f + h / 8f;
        float left = getPaddingLeft();
        float r = roundedCorners ? h / 8f : 0f;
        // Layers are drawn back to front: the full track, the buffered part, the played part, then
        // the thumb. Each later layer covers the earlier ones.
        paint.setColor(trackColor);
        rect.set(left, top, left + w, bottom);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(secondaryColor);
        rect.set(left, top, left + w * fraction(secondaryProgress), bottom);
        canvas.drawRoundRect(rect, r, r, paint);
        float x = left + w * fraction(progress);
        paint.setColor(progressColor);
        rect.set(left, top, x, bottom);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(thumbColor);
        // The thumb has radius h/4 and is centred at the end of the played part, so at 0 or max
        // half of it reaches past the track ends.
        canvas.drawCircle(x, h / 2f, h / 4f, paint);
    }

    /**
     * Reverses onDraw's mapping. x is measured from the left padding over the inner width, clamped
     * to 0..1, multiplied by max and truncated. For example, padding 10 and width 220 give an
     * inner width of 200, so with max 60000 an x of 60 gives 15000. With no inner width, the
     * current progress is kept.
     */
    private long progressAt(float x) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        if (w <= 0) return progress;
        return (long) (max * Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / w)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so it does not consume the touch.
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from intercepting the drag. onStartTrackingTouch fires
                // before the first onSeeking.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onSeekChangeListener != null) onSeekChangeListener.onStartTrackingTouch(this);
                setProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX()), true);
                return true;
            // UP and CANCEL both commit the last x and end tracking, so a cancelled drag still
            // moves progress to where the finger was.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(progressAt(event.getX()), true);
                if (onSeekChangeListener != null) onSeekChangeListener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
