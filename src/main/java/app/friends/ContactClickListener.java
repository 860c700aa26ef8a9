/*
 * Forwards a tap to the shared menu handler with the "contact" action and the host fragment's
 * activity.
 */
package app.friends;

import android.view.View;

import app.chat.ui.AppHelper;

public class ContactClickListener implements View.OnClickListener {
    public final ProfileFragment host;

    public ContactClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AppHelper.handleMenuAction(host.getActivity(), "contact");
    }
}
