/*
 * Tests RangeSeekBar's two thumb indicators on a bar built with range 10 to 60, 200×30 px
 * indicator boxes, a given show mode and a star drawable for the inactivated thumb, laid out 400
 * px wide. bar() builds and lays out each bar, so the indicator geometry the tests read already
 * exists. The first test checks where the thumbs sit, how progress maps onto the range, the order
 * in which a draw pass emits labels and thumbs, and that the right label stays inside the view.
 * The second test checks progress clamping, the show/hide rule of each show mode, and the thumb
 * hit test.
 */
package widget.rangeseekbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View.MeasureSpec;

import com.jaygoo.widget.R;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.AppTest;

public class RangeSeekBarIndicatorTest extends AppTest {

    /**
     * Width is EXACTLY 400 and height UNSPECIFIED, so the bar chooses its own height; layout()
     * must follow measure() before the tests read any thumb or progress geometry.
     */
    static RangeSeekBar bar(String mode) {
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rsb_min, "10").addAttribute(R.attr.rsb_max, "60")
                .addAttribute(R.attr.rsb_indicator_width, "200px").addAttribute(R.attr.rsb_indicator_height, "30px")
                .addAttribute(R.attr.rsb_indicator_show_mode, mode)
                .addAttribute(R.attr.rsb_thumb_inactivated_drawable, "@drawable/ic_rating_star").build());
        bar.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 400, bar.getMeasuredHeight());
        return bar;
    }

    @Test
    public void indicatorOnSeekBar() {
        RangeSeekBar bar = bar("showWhenTouch");
        RangeSeekBarIndicator left = bar.leftIndicator, right = bar.rightIndicator;
        // At the starting progress the left thumb's box is centred on the left end of the progress
        // line and on the line's vertical middle.
        assertEquals(bar.getProgressLeft(), (left.thumbLeft + left.thumbRight) / 2);
        assertEquals(bar.getProgressTop() + bar.getProgressHeight() / 2, (left.thumbTop + left.thumbBottom) / 2);
        left.setProgress(0.25f);
        // 0.25 of the range 10..60 gives 10 + 0.25 × 50 = 22.5.
        assertEquals(22.5f, left.getRealProgress(), 0.001f);
        left.setIndicatorShown(true);
        right.setIndicatorShown(true);
        // Custom text run through textFormat "%s!" is expected to be drawn as "custom!", and
        // thumbInactivated makes the right thumb use its inactivated bitmap.
        right.customText = "custom";
        right.textFormat = "%s!";
        right.thumbInactivated = true;
        List<String> drawn = new ArrayList<>();
        // The canvas records only drawText and drawBitmap calls, in call order; every other
        // drawing call still goes to the backing bitmap.
        bar.draw(new Canvas(Bitmap.createBitmap(400, bar.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                // A bitmap counts as inactivated only when it is the same object as either
                // indicator's thumbInactivatedBitmap.
                drawn.add(bitmap == bar.leftIndicator.thumbInactivatedBitmap || bitmap == right.thumbInactivatedBitmap ? "inactivated" : "thumb");
            }
        });
        // Each indicator draws its label before its thumb, and the left indicator draws before the
        // right one.
        assertEquals(Arrays.asList("22.5", "thumb", "custom!", "inactivated"), drawn);
        // Even when shifted by the full progress width, the right label box must end inside the
        // 400 px view and start at or below its top edge.
        assertTrue(right.indicatorRect.right + right.thumbLeft + bar.getProgressWidth() <= 400);
        assertTrue(right.indicatorRect.top >= 0);
        // Progress 0.25 lies strictly between the ends, so neither isMin nor isMax is set.
        assertEquals("indicatorText: 22.5 ,isMin: false ,isMax: false", bar.getRangeSeekBarState()[0].toString());
    }

    @Test
    public void clampingShowModesAndHitTest() {
        RangeSeekBar bar = bar("hide");
        RangeSeekBarIndicator left = bar.leftIndicator;
        // Progress is clamped to 0..1: -0.5 becomes 0 and 1.5 becomes 1.
        left.setProgress(-0.5f);
        assertEquals(0f, left.progress, 0);
        left.setProgress(1.5f);
        assertEquals(1f, left.progress, 0);

        String[] modes = {"showWhenTouch", "hide", "alwaysShowAfterTouch", "alwaysShow"};
        // Rows follow modes; columns hold the shown state after setIndicatorShown(true) and then
        // after setIndicatorShown(false). showWhenTouch follows the flag, hide never shows, and
        // the two "always" modes stay shown.
        boolean[][] shown = {{true, false}, {false, false}, {true, true}, {true, true}};
        for (int m = 0; m < 4; m++) {
            RangeSeekBarIndicator indicator = bar(modes[m]).leftIndicator;
            indicator.setIndicatorShown(true);
            // The mode string is the assertion message, so a failure names the mode.
            assertEquals(modes[m], shown[m][0], indicator.indicatorShown);
            indicator.setIndicatorShown(false);
            assertEquals(modes[m], shown[m][1], indicator.indicatorShown);
        }

        left.setProgress(0.5f);
        // thumbLeft and thumbRight stay at the zero-progress position, so the hit box at 0.5 is
        // shifted by half the progress width before testing.
        float dx = bar.getProgressWidth() * 0.5f, l = left.thumbLeft + dx, r = left.thumbRight + dx;
        float cx = (l + r) / 2, cy = (left.thumbTop + left.thumbBottom) / 2f;
        assertTrue(left.isPointInside(cx, cy));
        // A point one pixel past any edge of that box must miss.
        assertFalse(left.isPointInside(l - 1, cy));
        assertFalse(left.isPointInside(r + 1, cy));
        assertFalse(left.isPointInside(cx, left.thumbTop - 1));
        assertFalse(left.isPointInside(cx, left.thumbBottom + 1));
    }
}
