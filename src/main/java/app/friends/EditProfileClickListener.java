/*
 * Opens EditProfileActivity from NewChatFragment and finishes the fragment's host activity, so
 * pressing back from the editor does not return to this screen.
 */
package app.friends;

import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.EditProfileActivity;

public class EditProfileClickListener implements View.OnClickListener {

    public final NewChatFragment fragment;

    public EditProfileClickListener(NewChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(fragment.activity, EditProfileActivity.class);
        fragment.startActivity(intent);
        fragment.activity.finish();

    }

}
