/*
 * Click listener that closes the dialog and then calls cancelSearching on the activity.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import com.telnemex.mychat.SearchingActivity;

public class SearchingDismissListener implements View.OnClickListener {
    public final SearchingActivity activity;
    public final Dialog dialog;

    public SearchingDismissListener(SearchingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first so the dialog is already closed when the search is cancelled.
        dialog.dismiss();
        activity.cancelSearching();
    }
}
