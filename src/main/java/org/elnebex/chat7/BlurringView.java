package org.elnebex.chat7;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Covers the view given to setBlurredView with a frosted overlay; nothing is drawn until a view is
 * set, and invalidate() redraws the cover.
 */
public class BlurringView extends View {
    public View blurredView;
    public final Paint overlayPaint = new Paint();

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(0xE6FFFFFF);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
        }
    }
}
