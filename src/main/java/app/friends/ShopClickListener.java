/*
 * Restarts MainActivity with the boolean extra "shop" set to true, then finishes the fragment's
 * host activity.
 */
package app.friends;

import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.MainActivity;

public class ShopClickListener implements View.OnClickListener {

    public final NewChatFragment fragment;

    public ShopClickListener(NewChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, MainActivity.class);
        intent.putExtra("shop", true);
        fragment.startActivity(intent);
        fragment.activity.finish();
    }
}
