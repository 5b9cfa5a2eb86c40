/*
 * Draws a span's characters with the text paint, shifted by fixed x and y offsets. The reported
 * size is the plain measured text width, so the shift moves the glyphs without changing how much
 * room layout gives them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class SpacedSpan extends ReplacementSpan {
    private float offsetX = 0;
    private float offsetY = 0;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metricsInt) {
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text, int start, int end, float startX,
                     int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, startX + offsetX, y + offsetY, paint);
    }
}
