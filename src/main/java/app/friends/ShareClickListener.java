/*
 * Forwards a tap to the shared menu handler with the "share" action and the host fragment's
 * activity.
 */
package app.friends;

import android.view.View;

import app.chat.ui.AppHelper;

public class ShareClickListener implements View.OnClickListener {
    public final ProfileFragment host;

    public ShareClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AppHelper.handleMenuAction(host.getActivity(), "share");
    }
}
