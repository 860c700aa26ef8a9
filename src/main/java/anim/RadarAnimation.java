package anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a radar image once round a circle per cycle; size is the circle's diameter in pixels, so
 * each ring of the searching screen travels its own orbit around where it is laid out.
 */
public class RadarAnimation extends Animation {
    public final View view;
    public final float radius;

    public RadarAnimation(View view, int size) {
        this.view = view;
        this.radius = size / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        double angle = 2 * Math.PI * interpolatedTime;
        t.getMatrix().setTranslate((float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle)));
    }
}
