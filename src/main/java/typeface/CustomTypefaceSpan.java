/*
 * Text span that draws and measures text in a given Typeface, and simulates any bold or italic the
 * paint already asked for that the typeface cannot provide.
 */
package typeface;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    public static void applyTypeface(Paint paint, Typeface tf) {
        Typeface typeface = paint.getTypeface();
        // Styles of the current typeface that the new one lacks are faked
        int fake = (typeface == null ? 0 : typeface.getStyle()) & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    /**
     * Measurement gets the same changes as drawing, so measured widths include the faked bold and
     * skew.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
