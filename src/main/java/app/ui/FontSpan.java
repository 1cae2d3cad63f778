/*
 * A text span that sets the typeface and, optionally, the size. The sp size is turned into pixels
 * once, when the span is made, using the context's display metrics. The same change is applied
 * when measuring and when drawing.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

/**
 * Sets a typeface and, when the size is above 0, a text size in sp. A null typeface keeps the
 * paint's own.
 */
public class FontSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private final float textSizePx;

    public FontSpan(Typeface typeface) {
        this.typeface = typeface;
        this.textSizePx = 0;
    }

    public FontSpan(Typeface typeface, Context context, float textSize) {
        this.typeface = typeface;
        // A size of 0 or less stores 0, which apply treats as keeping the paint's size.
        this.textSizePx = (textSize > 0) ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, context.getResources().getDisplayMetrics()) : 0;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Measuring and drawing must get the same change, or layout would measure with one font
        // and draw with another.
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        if (textSizePx > 0) {
            paint.setTextSize(textSizePx);
        }
    }
}
