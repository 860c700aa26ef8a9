/*
 * Refreshes HamshahriActivity's list after ServerRequestTask and shows notFoundLayout exactly when
 * the adapter holds no items.
 */
package com.telnemex.mychat;

import android.view.View;

public class HamshahriEmptyStateUpdater implements Runnable {
    public final HamshahriActivity.ServerRequestTask owner;

    public HamshahriEmptyStateUpdater(HamshahriActivity.ServerRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
        int v = owner.activity.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE;
        // With any items at all, the layout is set to GONE.
        owner.activity.notFoundLayout.setVisibility(v);
    }
}
