/*
 * Refreshes CustomSearchActivity's list after FetchUsersTask and shows the not-found view exactly
 * when the adapter holds no items.
 */
package com.telnemex.mychat;

import android.view.View;

public class EmptyStateUpdater implements Runnable {
    public final CustomSearchActivity.FetchUsersTask owner;

    public EmptyStateUpdater(CustomSearchActivity.FetchUsersTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
        // GONE hides the view and frees its layout space.
        int v = owner.activity.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE;
        owner.activity.notFoundView.setVisibility(v);
    }
}
