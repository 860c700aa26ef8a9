/*
 * Animation listener that, when the observed animation ends, starts a stored animation on
 * SearchingActivity.profileImage.
 */
package app.ui;

import android.view.animation.Animation;

import org.elnebex.chat7.SearchingActivity;

public class SearchingAnimationListener implements Animation.AnimationListener {

    public final SearchingActivity activity;
    public final Animation animation;

    public SearchingAnimationListener(SearchingActivity searchingActivity, Animation animation) {
        this.activity = searchingActivity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If this listener is set on the same animation it starts, the animation restarts after
        // every end and keeps repeating.
        this.activity.profileImage.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
