package app.chat.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.telnemex.mychat.ProfileActivity;
import com.telnemex.mychat.R;

public class ProfileImageLoadListener implements k3.h_2<Drawable> {

    public final ProfileActivity activity;

    public ProfileImageLoadListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean l(@Nullable u2.q_2 e, Object model, l3.g_2 target, boolean isFirstResource) {
        activity.profileImage.setImageResource(R.drawable.default_profile);
        return true;
    }

    @Override
    public boolean i( Drawable resource, Object model, l3.g_2 target, s2.a_2 dataSource, boolean isFirstResource) {
        return false;
    }
}
