package org.elnebex.chat7.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in the app font from the "font.ttf" asset.
 */
public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "font.ttf"));
        } catch (RuntimeException e) {
            // Without the asset the default typeface stays.
            e.printStackTrace();
        }
    }
}
