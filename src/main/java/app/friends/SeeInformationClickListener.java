/*
 * Starts EditProfileActivity with the fragment's stored activity as the intent context; nothing is
 * finished, so the profile screen stays underneath.
 */
package app.friends;

import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.EditProfileActivity;

public class SeeInformationClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public SeeInformationClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.activity, EditProfileActivity.class));
    }
}
