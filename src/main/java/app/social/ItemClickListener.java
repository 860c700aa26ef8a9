/*
 * Forwards a click on a found-user row to FoundUsersAdapter's clickListener, passing the record
 * and position captured when the row was bound. The listener is read at click time, and a null
 * listener makes the click a no-op.
 */
package app.social;

import android.view.View;

import org.json.JSONObject;

public class ItemClickListener implements View.OnClickListener {

    public final int position;

    public final JSONObject item;
    public final FoundUsersAdapter adapter;

    public ItemClickListener(FoundUsersAdapter adapter, JSONObject item, int position) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.clickListener != null) {
            this.adapter.clickListener.onItemClick(view, this.item, this.position);
        }
    }
}
