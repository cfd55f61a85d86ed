// Stand-in for the jaygoo RangeSeekBar library view (com.jaygoo.widget.RangeSeekBar): holds a left and a right
// widget.rangeseekbar.RangeSeekBarIndicator built from the RangeSeekBar styleable (rsb_* attrs, rsb_min/rsb_max),
// lays them out on its progress line, draws them, and answers the indicators' calls (progress geometry,
// min/max, states).
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

import widget.rangeseekbar.RangeSeekBarIndicator;
import widget.rangeseekbar.RangeSeekBarState;

/**
 * Touches are not handled in this stub, so the thumbs never move when dragged; in the library the
 * user drags them to change the range.
 */
public class RangeSeekBar extends View {
    public RangeSeekBarIndicator leftIndicator;
    public RangeSeekBarIndicator rightIndicator;
    public float minProgress;
    public float maxProgress;

    public int progressLeft;
    public int progressTop;
    public int progressWidth;
    public int progressHeight;
    public int progressPaddingRight;

    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public DecimalFormat stateFormat = new DecimalFormat("0.##");

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        minProgress = typedArray.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        maxProgress = typedArray.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        typedArray.recycle();
        leftIndicator = new RangeSeekBarIndicator(this, attrs, true);
        rightIndicator = new RangeSeekBarIndicator(this, attrs, false);
        rightIndicator.setProgress(1);
    }

    public int getIndicatorSpace() {
        return Math.max(leftIndicator.getIndicatorHeight(), rightIndicator.getIndicatorHeight());
    }

    public int getThumbSize(boolean width) {
        return (int) (width ? Math.max(leftIndicator.getThumbWidth(), rightIndicator.getThumbWidth())
                : Math.max(leftIndicator.getThumbHeight(), rightIndicator.getThumbHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getIndicatorSpace() + getThumbSize(false) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    // The line runs between the paddings, inset by half a thumb so that the thumbs stay inside at 0 and 1;
    // the indicators sit above it.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int thumbWidth = getThumbSize(true);
        int thumbHeight = getThumbSize(false);
        progressLeft = getPaddingLeft() + thumbWidth / 2;
        progressPaddingRight = getPaddingRight() + thumbWidth / 2;
        progressWidth = w - progressLeft - progressPaddingRight;
        // The line's thickness is fixed at an eighth of the thumb height here, while the library
        // reads it from the rsb_progress_height attribute.
        progressHeight = Math.max(1, thumbHeight / 8);
        int centerY = getPaddingTop() + getIndicatorSpace() + thumbHeight / 2;
        progressTop = centerY - progressHeight / 2;
        leftIndicator.layoutThumb(progressLeft, centerY);
        rightIndicator.layoutThumb(progressLeft, centerY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bottom = progressTop + progressHeight;
        // The unselected part is always light grey in this stub; the library takes that colour
        // from an rsb_* attribute.
        linePaint.setColor(Color.LTGRAY);
        canvas.drawRect(progressLeft, progressTop, progressLeft + progressWidth, bottom, linePaint);
        linePaint.setColor(rightIndicator.backgroundColor);
        canvas.drawRect(progressLeft + progressWidth * leftIndicator.progress, progressTop,
                progressLeft + progressWidth * rightIndicator.progress, bottom, linePaint);
        leftIndicator.draw(canvas);
        rightIndicator.draw(canvas);
    }

    // [left, right]: real value, its text, and whether the indicator is at an end.
    public RangeSeekBarState[] getRangeSeekBarState() {
        return new RangeSeekBarState[]{getState(leftIndicator), getState(rightIndicator)};
    }

    public RangeSeekBarState getState(RangeSeekBarIndicator indicator) {
        RangeSeekBarState state = new RangeSeekBarState();
        state.value = indicator.getRealProgress();
        state.indicatorText = stateFormat.format(state.value);
        state.isMin = indicator.progress == 0;
        state.isMax = indicator.progress == 1;
        return state;
    }

    public int getProgressLeft() {
        return progressLeft;
    }

    public int getProgressTop() {
        return progressTop;
    }

    public int getProgressWidth() {
        return progressWidth;
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public int getProgressPaddingRight() {
        return progressPaddingRight;
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }
}
