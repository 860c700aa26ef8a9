/*
 * Opens BlockListActivity when the view is clicked, starting it from the profile fragment with
 * that fragment's stored activity field as the intent's context.
 */
package app.friends;

import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.BlockListActivity;

public class BlockListClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public BlockListClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.activity, BlockListActivity.class));
    }
}
