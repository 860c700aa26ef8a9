/*
 * Starts NearLocationActivity from NewChatFragment and finishes the fragment's host activity, so
 * the new screen replaces the current one instead of stacking on it.
 */
package app.friends;

import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.NearLocationActivity;

public class NearLocationClickListener implements View.OnClickListener {

    public final NewChatFragment fragment;

    public NearLocationClickListener(NewChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, NearLocationActivity.class);
        fragment.startActivity(intent);
        fragment.activity.finish();
    }
}
