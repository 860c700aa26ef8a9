/*
 * Runs after the online-users fetch: it redraws the adapter and then shows the not-found layout
 * only when the adapter holds no items.
 */
package com.telnemex.mychat;

import android.view.View;

public class OnlineUsersRefreshTask implements Runnable {

    public final OnlineUsersActivity.FetchUsersTask task;

    public OnlineUsersRefreshTask(OnlineUsersActivity.FetchUsersTask fetchUsersTask) {
        this.task = fetchUsersTask;
    }

    public void run() {
        this.task.activity.adapter.notifyDataSetChanged();
        if (this.task.activity.adapter.getItemCount() == 0) {
            this.task.activity.notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            this.task.activity.notFoundLayout.setVisibility(View.GONE);
        }
    }
}
