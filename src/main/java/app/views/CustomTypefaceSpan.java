/*
 * A MetricAffectingSpan, so the typeface is applied both when text is measured and when it is
 * drawn, and the layout fits the changed glyphs; both paths share apply.
 */
package app.views;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import app.tv.style.TextStyleProvider;

/** Draws the text it covers in the given typeface (or a text style's typeface). */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    public CustomTypefaceSpan(TextStyleProvider.TextStyle style) {
        this(style.typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        // A null typeface, including one from a style that has none, leaves the paint's typeface
        // as it was.
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
