/*
 * Checks that CustomTypefaceSpan puts its typeface on the paint. When the paint had been bold
 * italic and the new typeface is not italic, the span fakes italics with a text skew of -0.25. A
 * paint with no style gets no skew.
 */
package typeface;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.text.TextPaint;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTypefaceSpanTest {
    @Test
    public void drawsWithItsTypefaceAndFakesTheStylesItLacks() {
        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        new CustomTypefaceSpan("sans-serif", Typeface.SANS_SERIF).updateDrawState(paint);
        assertEquals(Typeface.SANS_SERIF, paint.getTypeface());
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);

        TextPaint plain = new TextPaint();
        new CustomTypefaceSpan("sans-serif", Typeface.SANS_SERIF).updateMeasureState(plain);
        assertEquals(0f, plain.getTextSkewX(), 0f);
    }
}
