/*
 * Runs after the nearby-location fetch: it redraws the adapter and then shows the not-found view
 * only when the adapter holds no items.
 */
package com.telnemex.mychat;

import android.view.View;

public class NearLocationRefreshTask implements Runnable {

    public final NearLocationActivity.FetchDataTask task;

    public NearLocationRefreshTask(NearLocationActivity.FetchDataTask fetchDataTask) {
        this.task = fetchDataTask;
    }

    public void run() {
        this.task.activity.adapter.notifyDataSetChanged();
        if (this.task.activity.adapter.getItemCount() == 0) {
            this.task.activity.notFoundView.setVisibility(View.VISIBLE);
        } else {
            this.task.activity.notFoundView.setVisibility(View.GONE);
        }
    }
}
