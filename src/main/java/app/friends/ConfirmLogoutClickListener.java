package app.friends;

import android.view.View;

import com.telnemex.mychat.R;

import app.chat.ui.AppHelper;

/**
 * Logs out by blanking the stored mobile and session, then returning to the splash screen.
 */
public class ConfirmLogoutClickListener implements View.OnClickListener {
    public final ProfileFragment profile;

    public ConfirmLogoutClickListener(ProfileFragment profileFragment) {
        this.profile = profileFragment;
    }

    @Override
    public void onClick(View view) {
        AppHelper.saveEncodedString("mobile", "");
        AppHelper.saveEncodedString("session", "");
        try {
            // A failed restart is only logged, so the toast below is still shown.
            AppHelper.restartToSplash(this.profile.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toast runs after the restart call; it still needs the fragment's activity, which
        // getActivity() returns.
        AppHelper.showToast(this.profile.getActivity().getString(R.string.logout), 1);
    }
}
