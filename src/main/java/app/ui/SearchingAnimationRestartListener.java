/*
 * Animation listener that chains animations on SearchingActivity.profileImage: at the end of the
 * observed one, it starts the animation given to the constructor.
 */
package app.ui;

import android.view.animation.Animation;

import org.elnebex.chat7.SearchingActivity;

public class SearchingAnimationRestartListener implements Animation.AnimationListener {
    public final SearchingActivity activity;
    public final Animation animation;

    public SearchingAnimationRestartListener(SearchingActivity searchingActivity, Animation animation) {
        this.activity = searchingActivity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Attaching this listener to the very animation it restarts makes that animation loop
        // until something else replaces it.
        this.activity.profileImage.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
