/*
 * Handles a click inside a dialog of NewChatFragment by dismissing the dialog, starting
 * EditProfileActivity from the fragment, and then finishing the fragment's host activity, so the
 * editor replaces the current screen instead of stacking on it.
 */
package app.friends;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.EditProfileActivity;

public class DialogEditProfileClickListener implements View.OnClickListener {

    public final NewChatFragment fragment;
    public final Dialog dialog;

    public DialogEditProfileClickListener(NewChatFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        Intent intent = new Intent(fragment.activity, EditProfileActivity.class);
        fragment.startActivity(intent);
        fragment.activity.finish();
    }

}
