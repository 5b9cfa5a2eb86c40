/*
 * Robolectric unit tests of small helpers: a sine evaluator, an animation listener that
 * invalidates a view, a text span, a view offset helper and the KeyboardSettings bitmap sample
 * size calculation. Each test feeds fixed numbers and checks exact results.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void sineEvaluatorGivesOnePulseOfTheDifference() {
        SineEvaluator evaluator = new SineEvaluator();
        // For 10 to 30, fraction 0.25 must give 20 and 0.75 must give 0: 10 above and 10 below the
        // start, half the 20 difference each way.
        assertEquals(20.0, ((Number) evaluator.evaluate(0.25f, 10f, 30f)).doubleValue(), 1e-6);
        assertEquals(0.0, ((Number) evaluator.evaluate(0.75f, 10f, 30f)).doubleValue(), 1e-6);
    }

    @Test
    public void viewInvalidatorRedrawsOnEachFrame() {
        // A one-element array lets the anonymous view count calls from inside its override.
        final int[] redraws = {0};
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public void invalidate() {
                redraws[0]++;
            }
        };
        new ViewInvalidator(view).onAnimationUpdate(ValueAnimator.ofFloat(0, 1));
        assertEquals(1, redraws[0]);
    }

    @Test
    public void spacedSpanDrawsAtItsSize() {
        Paint paint = new Paint();
        final float[] drawnAt = new float[2];
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint p) {
                drawnAt[0] = x;
                drawnAt[1] = y;
            }
        };
        SpacedSpan span = new SpacedSpan();
        // The reported size must equal the paint's measured width for "word", truncated to int.
        assertEquals((int) paint.measureText("word"), span.getSize(paint, "word", 0, 4, null));
        // x is 12 and the baseline y is 30 between top 0 and bottom 40; the text must be drawn at
        // exactly x and y.
        span.draw(canvas, "word", 0, 4, 12f, 0, 30, 40, paint);
        assertEquals(12f, drawnAt[0], 0f);
        assertEquals(30f, drawnAt[1], 0f);
    }

    @Test
    public void viewOffsetHelperKeepsTargetsAcrossLayout() {
        View view = new View(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(view);
        view.layout(0, 100, 50, 150);
        ViewOffsetHelper helper = new ViewOffsetHelper(view);
        // Records the current position, top 100, as the base that later offsets add to.
        helper.captureLayout();
        assertTrue(helper.setTargetTop(30));
        // A second call with the same value returns false, since nothing changes.
        assertFalse(helper.setTargetTop(30));
        assertEquals(130, view.getTop());

        view.layout(0, 100, 50, 150);
        helper.captureLayout();
        // A fresh layout puts the top back to 100; captureLayout must reapply the stored offset of
        // 30.
        assertEquals(130, view.getTop());
        assertTrue(helper.setTargetLeft(5));
        assertEquals(5, view.getLeft());
    }

    @Test
    public void sampleSizeKeepsBothSidesAtTheRequestedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 2000;
        options.outHeight = 1200;
        // 2000x1200 divided by 4 is exactly 500x300; asking for 301 rows makes 4 too coarse (300
        // rows), so 2 is expected, and asking for full size gives 1.
        assertEquals(4, KeyboardSettings.calculateInSampleSize(options, 500, 300));
        assertEquals(2, KeyboardSettings.calculateInSampleSize(options, 500, 301));
        assertEquals(1, KeyboardSettings.calculateInSampleSize(options, 2000, 1200));
    }
}
