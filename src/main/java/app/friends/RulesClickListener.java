/*
 * Opens RulesActivity from the profile fragment and then finishes the host activity, so going back
 * from the rules screen does not return to it.
 */
package app.friends;

import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.RulesActivity;

public class RulesClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public RulesClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.activity, RulesActivity.class));
        this.fragment.getActivity().finish();
    }

}
