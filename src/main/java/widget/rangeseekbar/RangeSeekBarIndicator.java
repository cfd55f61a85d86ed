/*
 * Draws one thumb of a range seek bar and an optional value bubble above it, configured from the
 * bar's styled attributes. layoutThumb fixes the thumb box for progress 0, and setProgress stores
 * a fraction from 0 to 1. draw and isPointInside both shift that box right by progressWidth times
 * progress. The bubble text comes from customText or from the bar's state array: index 0 for the
 * left thumb, 1 for the right.
 */
package widget.rangeseekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.jaygoo.widget.R;
import com.jaygoo.widget.RangeSeekBar;

import common.util.DisplayUtils;

import java.text.DecimalFormat;

public class RangeSeekBarIndicator {

    /**
     * Thumb box in bar pixels for progress 0, set by layoutThumb; the width uses the scaled thumb
     * width, the height the base height.
     */
    public int thumbLeft;
    public int thumbRight;
    public int thumbTop;
    public int thumbBottom;

    public float progress;
    public RangeSeekBar seekBar;
    public boolean isLeft;

    public Bitmap thumbBitmap;
    public Bitmap thumbInactivatedBitmap;
    public Bitmap indicatorBackground;

    public int indicatorMargin;
    public int indicatorDrawableId;
    /**
     * Read from rsb_indicator_show_mode with default 1; setIndicatorShown maps it to
     * indicatorShown.
     */
    public int showMode;
    /**
     * getLayoutDimension yields -1 when unset or match_parent, which initSizes replaces with the
     * text height plus vertical padding; draw treats the value as a minimum bubble height.
     */
    public int indicatorHeight;
    /**
     * Minimum bubble width in draw; the default -1 never exceeds a measured width, so it sets no
     * minimum.
     */
    public int indicatorWidth;
    public int textSize;
    public int textColor;
    public int backgroundColor;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    /**
     * Height and half-width of the arrow under the bubble; a value of 0 or less becomes
     * thumbBaseWidth / 4 in initSizes, e.g. 26 px gives 6.
     */
    public int arrowSize;
    public String textFormat;

    /**
     * When set, draw formats the state value with this instead of using the state's own indicator
     * text.
     */
    public DecimalFormat decimalFormat;
    public boolean indicatorShown;

    public int thumbDrawableId;
    public int thumbInactivatedDrawableId;
    public int thumbBaseWidth;
    public int thumbBaseHeight;
    /**
     * Applies to getThumbWidth, getThumbHeight and the horizontal extent in layoutThumb; the thumb
     * bitmaps are still built at the base size.
     */
    public float scaleRatio;
    public int thumbWidth;
    public int thumbHeight;
    public float indicatorRadius;

    public float animationProgress = 0f;
    public ValueAnimator animator;
    public String customText;
    /**
     * When true and an inactivated bitmap exists, draw uses that bitmap for the thumb.
     */
    public boolean thumbInactivated = false;
    public boolean visible = true;

    public Path indicatorPath = new Path();
    public Rect textBounds = new Rect();
    public Rect indicatorRect = new Rect();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarIndicator(RangeSeekBar seekBar, AttributeSet attrs, boolean isLeft) {
        this.seekBar = seekBar;
        this.isLeft = isLeft;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        if (typedArray != null) {
            indicatorMargin = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_margin, 0);
            indicatorDrawableId = typedArray.getResourceId(R.styleable.RangeSeekBar_rsb_indicator_drawable, 0);
            showMode = typedArray.getInt(R.styleable.RangeSeekBar_rsb_indicator_show_mode, 1);
            indicatorHeight = typedArray.getLayoutDimension(R.styleable.RangeSeekBar_rsb_indicator_height, -1);
            indicatorWidth = typedArray.getLayoutDimension(R.styleable.RangeSeekBar_rsb_indicator_width, -1);
            textSize = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_text_size, DisplayUtils.toPixels(getContext(), 14));
            textColor = typedArray.getColor(R.styleable.RangeSeekBar_rsb_indicator_text_color, Color.WHITE);
            backgroundColor = typedArray.getColor(R.styleable.RangeSeekBar_rsb_indicator_background_color, ContextCompat.getColor(getContext(), R.color.colorAccent));

            paddingLeft = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_left, 0);
            paddingRight = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_right, 0);
            paddingTop = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_top, 0);
            paddingBottom = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_bottom, 0);
            arrowSize = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_arrow_size, 0);
            thumbDrawableId = typedArray.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_drawable, R.drawable.rsb_default_thumb);
            thumbInactivatedDrawableId = typedArray.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_inactivated_drawable, 0);
            thumbBaseWidth = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_thumb_width, DisplayUtils.toPixels(getContext(), 26));
            thumbBaseHeight = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_thumb_height, DisplayUtils.toPixels(getContext(), 26));

            scaleRatio = typedArray.getFloat(R.styleable.RangeSeekBar_rsb_thumb_scale_ratio, 1);

            indicatorRadius = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_radius, 0f);

            typedArray.recycle();
        }
        // Bitmaps load before initSizes; both rely only on the base thumb size, so their results
        // do not depend on this order.
        loadBitmaps();
        initSizes();
    }

    public void draw(Canvas canvas) {

        if (!visible) {
            return;
        }

        // Everything drawn below is relative to the thumb's current left edge, thumbLeft plus
        // progressWidth times progress, e.g. 500 * 0.4 = 200 px past thumbLeft.
        int dx = (int) (seekBar.getProgressWidth() * progress);
        canvas.save();
        canvas.translate(dx, 0);
        canvas.translate(thumbLeft, 0);

        if (indicatorShown) {
            //Text to be displayed
            String text = customText;
            RangeSeekBarState[] states = seekBar.getRangeSeekBarState();
            // customText takes priority; otherwise the left thumb uses state 0 and the right thumb
            // state 1.
            if (TextUtils.isEmpty(text)) {
                if (isLeft) {
                    text = decimalFormat == null ? states[0].indicatorText : decimalFormat.format(states[0].value);
                } else {
                    text = decimalFormat == null ? states[1].indicatorText : decimalFormat.format(states[1].value);
                }
            }
            // The pattern receives the text as its single argument.
            if (textFormat != null) {
                text = String.format(textFormat, text);
            }
            // A null state text with no textFormat skips the bubble but still draws the thumb.
            if (text != null) {
                paint.setTextSize(textSize);
                paint.setStyle(Paint.Style.FILL);

                //绘制指示器
                paint.setColor(backgroundColor);
                paint.getTextBounds(text, 0, text.length(), textBounds);

                // Bubble size is the text bounds plus padding, raised to the configured size when
                // that is larger: 40 px text with 8 px padding on each side gives 56, and a
                // configured 80 wins.
                int indicatorWidth = textBounds.width() + paddingLeft + paddingRight;
                if (this.indicatorWidth > indicatorWidth) {
                    indicatorWidth = this.indicatorWidth;
                }
                int indicatorHeight = textBounds.height() + paddingTop + paddingBottom;
                if (this.indicatorHeight > indicatorHeight) {
                    indicatorHeight = this.indicatorHeight;
                }
                // Centers the bubble over the thumb: thumbWidth 26 and bubble width 56 give left =
                // 13 - 28 = -15. The bottom sits indicatorMargin above the point one thumb height
                // above thumbBottom.
                indicatorRect.left = (int) (thumbWidth / 2f - indicatorWidth / 2f);
                indicatorRect.top = thumbBottom - indicatorHeight - thumbHeight - indicatorMargin;
                indicatorRect.right = indicatorRect.left + indicatorWidth;
                indicatorRect.bottom = indicatorRect.top + indicatorHeight;
                // Without a background bitmap, a triangle is drawn with its tip at the thumb
                // center and the bubble bottom, then the box is lifted by arrowSize so its bottom
                // meets the triangle's base.
                if (indicatorBackground == null) {
                    int wc = thumbWidth / 2;
                    int hc = indicatorRect.bottom;
                    int w = arrowSize;
                    indicatorPath.reset();
                    indicatorPath.moveTo(wc, hc);
                    indicatorPath.lineTo(wc - w, hc - w);
                    indicatorPath.lineTo(wc + w, hc - w);
                    indicatorPath.close();
                    // Drawn before the edge shift below, so the arrow stays over the thumb while
                    // the box may move.
                    canvas.drawPath(indicatorPath, paint);

                    indicatorRect.bottom -= w;
                    indicatorRect.top -= w;
                }

                // Shift the indicator back inside the progress bounds when it would overflow an edge
                int differ = DisplayUtils.toPixels(getContext(), 1);

                // Positive when half the bubble plus a 1 dp margin reaches past the bar's left
                // edge; e.g. half width 28, progress offset 10, progress left 13 and margin 3 give
                // 8, so the box moves 8 px right.
                int reserveWidth = indicatorRect.width() / 2 - (int) (seekBar.getProgressWidth() * progress) - seekBar.getProgressLeft() + differ;
                // The same test for the right edge, using the remaining fraction; the left case
                // takes precedence when both are positive.
                int reserveWidth2 = indicatorRect.width() / 2 - (int) (seekBar.getProgressWidth() * (1 - progress)) - seekBar.getProgressPaddingRight() + differ;
                if (reserveWidth > 0) {
                    indicatorRect.left += reserveWidth;
                    indicatorRect.right += reserveWidth;
                } else if (reserveWidth2 > 0) {
                    indicatorRect.left -= reserveWidth2;
                    indicatorRect.right -= reserveWidth2;
                }

                if (indicatorBackground != null) {
                    //绘制背景矩形

                    Rect dst = indicatorRect;

                    try {
                        // A nine-patch chunk lets the background stretch to fill the box. A plain
                        // bitmap is drawn at its own size from the box's top-left, which is also
                        // the fallback if nine-patch drawing throws.
                        if (NinePatch.isNinePatchChunk(indicatorBackground.getNinePatchChunk())) {
                            new NinePatch(indicatorBackground, indicatorBackground.getNinePatchChunk(), null).draw(canvas, dst);
                        } else {
                            canvas.drawBitmap(indicatorBackground, dst.left, dst.top, paint);
                        }
                    } catch (Exception e) {
                        canvas.drawBitmap(indicatorBackground, dst.left, dst.top, paint);
                    }
                } else {
                    // A positive radius rounds the corners; otherwise a plain rectangle is filled
                    // in the background color.
                    if (indicatorRadius > 0) {
                        RectF rectF = new RectF(indicatorRect);
                        canvas.drawRoundRect(rectF, indicatorRadius, indicatorRadius, paint);
                    } else {
                        canvas.drawRect(indicatorRect, paint);
                    }
                }

                //绘制文字
                int textX, textY;//text's coordinate
                // Left padding anchors the text to the left edge and takes precedence over right
                // padding; with neither, the text is centered within the possibly enlarged width.
                if (paddingLeft > 0) {
                    textX = indicatorRect.left + paddingLeft;
                } else if (paddingRight > 0) {
                    textX = indicatorRect.right - paddingRight - textBounds.width();
                } else {
                    textX = indicatorRect.left + (indicatorWidth - textBounds.width()) / 2;
                }

                // textY is the baseline: below the top padding, above the bottom padding, or
                // centered with a 1 px nudge down.
                if (paddingTop > 0) {
                    textY = indicatorRect.top + paddingTop + textBounds.height();
                } else if (paddingBottom > 0) {
                    textY = indicatorRect.bottom - paddingBottom;
                } else {
                    textY = indicatorRect.bottom - (indicatorHeight - textBounds.height()) / 2 + 1;
                }

                paint.setColor(textColor);
                canvas.drawText(text, textX, textY, paint);
            }

        }

        // The thumb is drawn at the translated origin, centered vertically on the progress bar.
        if (thumbInactivatedBitmap != null && thumbInactivated) {
            canvas.drawBitmap(thumbInactivatedBitmap, 0, seekBar.getProgressTop() + (seekBar.getProgressHeight() - thumbHeight) / 2f, null);
        } else if (thumbBitmap != null) {
            canvas.drawBitmap(thumbBitmap, 0, seekBar.getProgressTop() + (seekBar.getProgressHeight() - thumbHeight) / 2f, null);
        }
        canvas.restore();
    }

    /**
     * Sums the bubble height, arrow, margin and scaled thumb height; the arrow is counted even
     * when a background bitmap replaces it.
     */
    public float getTotalHeight() {
        return indicatorHeight + arrowSize + indicatorMargin + getThumbHeight();
    }

    /**
     * 载入Bitmap
     */
    public final void loadBitmaps() {

        //Load the background ninepath image
        if (indicatorDrawableId != 0) {
            indicatorBackground = BitmapFactory.decodeResource(getResources(), indicatorDrawableId);
        }
        // Reuses the current thumbDrawableId at the base size, so a size passed earlier to
        // loadThumbDrawable is replaced here.
        loadThumbDrawable(thumbDrawableId, thumbBaseWidth, thumbBaseHeight);
        // Load the inactivated thumb
        int id = thumbInactivatedDrawableId;
        int w = thumbBaseWidth;
        int h = thumbBaseHeight;
        // With no inactivated drawable configured, thumbInactivatedBitmap keeps its previous
        // value, which may be null.
        if (id != 0 && getResources() != null) {
            Drawable drawable = getResources().getDrawable(id, null);
            thumbInactivatedBitmap = DisplayUtils.drawableToBitmap(w, h, drawable);
        }
    }


    /**
     * layout
     */
    public void layoutThumb(int centerBarX, int centerBarY) {
        // Sizes and bitmaps are rebuilt on every layout call.
        initSizes();
        loadBitmaps();
        // The horizontal extent uses the scaled width and the vertical the base height: center
        // (100, 50), base 26 and ratio 1.2 give left 84, right 115, top 37, bottom 63.
        thumbLeft = (int) (centerBarX - getThumbWidth() / 2f);
        thumbRight = (int) (centerBarX + getThumbWidth() / 2f);
        thumbTop = centerBarY - thumbBaseHeight / 2;
        thumbBottom = centerBarY + thumbBaseHeight / 2;
    }

    public Context getContext() {
        return seekBar.getContext();
    }

    /**
     * 设置进度【0~1】
     */
    public void setProgress(float progress) {
        // Out-of-range values are clamped, e.g. 1.3 becomes 1.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        this.progress = progress;
    }

    /**
     * 设置滑块图片
     */
    public void loadThumbDrawable(int id, int width, int height) {
        // The call is ignored, keeping the previous bitmap, when the id is 0, resources are
        // unavailable or either size is not positive.
        if (id != 0 && getResources() != null && width > 0 && height > 0) {
            thumbDrawableId = id;
            Drawable drawable = getResources().getDrawable(id, null);
            thumbBitmap = DisplayUtils.drawableToBitmap(width, height, drawable);
        }
    }

    public void setDecimalFormat(String format) {
        // Throws IllegalArgumentException on an invalid pattern; draw then formats state values
        // with it.
        decimalFormat = new DecimalFormat(format);
    }

    public void setIndicatorShown(boolean moving) {
        // Mode 0 follows the argument, 1 hides, 2 and 3 show; other modes leave the state unchanged
        boolean show;
        switch (showMode) {
            case 0:
                show = moving;
                break;
            case 1:
                show = false;
                break;
            case 2:
            case 3:
                show = true;
                break;
            default:
                return;
        }
        indicatorShown = show;
    }

    public boolean isPointInside(float x, float y) {
        int dx = (int) (seekBar.getProgressWidth() * progress);
        // Uses the same progress offset as draw; strict comparisons exclude points on the box
        // edge.
        return x > thumbLeft + dx && x < thumbRight + dx && y > thumbTop && y < thumbBottom;
    }

    public int getIndicatorHeight() {
        int height = indicatorHeight;
        // A set height adds the arrow only when no background bitmap is drawn, matching draw, plus
        // the margin; otherwise the height is estimated from the text size.
        if (height > 0) {
            if (indicatorBackground == null) {
                height += arrowSize;
            }
            height += indicatorMargin;
        } else {
            if (indicatorBackground == null) {
                height = DisplayUtils.measureText("8", textSize).height() + paddingTop + paddingBottom + indicatorMargin + arrowSize;
            } else {
                height = DisplayUtils.measureText("8", textSize).height() + paddingTop + paddingBottom + indicatorMargin;
            }
        }
        return height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getRealProgress() {
        float v = seekBar.getMaxProgress() - seekBar.getMinProgress();
        // Maps the 0-to-1 fraction onto the bar's range: min 10, max 110 and progress 0.25 give
        // 35.
        return v * progress + seekBar.getMinProgress();
    }

    public Resources getResources() {
        return getContext() == null ? null : getContext().getResources();
    }

    public float getThumbHeight() {
        return thumbBaseHeight * scaleRatio;
    }

    public float getThumbWidth() {
        return thumbBaseWidth * scaleRatio;
    }

    public void initSizes() {
        thumbWidth = thumbBaseWidth;
        thumbHeight = thumbBaseHeight;
        // Only the unset value -1 is replaced; an explicit height, or -2 from wrap_content, stays.
        if (indicatorHeight == -1) {
            indicatorHeight = DisplayUtils.measureText("8", textSize).height() + paddingTop + paddingBottom;
        }
        if (arrowSize <= 0) {
            arrowSize = thumbBaseWidth / 4;
        }
    }

    /**
     * start animation.
     */
    public void startAnimation() {
        // Cancelling first leaves a single animator updating animationProgress.
        if (animator != null) {
            animator.cancel();
        }
        // Runs from the current value down to 0 over the animator's default duration, redrawing
        // the bar on each frame.
        animator = ValueAnimator.ofFloat(animationProgress, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationProgress = (float) animation.getAnimatedValue();
                if (seekBar != null) {
                    seekBar.invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationProgress = 0;
                if (seekBar != null) {
                    seekBar.invalidate();
                }
            }
        });
        animator.start();
    }
}
