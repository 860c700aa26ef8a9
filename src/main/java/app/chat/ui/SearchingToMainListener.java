/*
 * Click listener that dismisses the dialog, opens MainActivity with one boolean extra set to true,
 * and finishes the searching activity.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telnemex.mychat.MainActivity;
import com.telnemex.mychat.SearchingActivity;

import strings.StringDecoder;

public class SearchingToMainListener implements View.OnClickListener {
    public final SearchingActivity activity;
    public final Dialog dialog;

    public SearchingToMainListener(SearchingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before finish keeps the dialog from staying attached to an activity that is
        // closing.
        dialog.dismiss();
        Intent main_activity_intent = new Intent(activity, MainActivity.class);
        main_activity_intent.putExtra(StringDecoder.decode(-29705574627304L), true);
        activity.startActivity(main_activity_intent);
        // Finishing after startActivity closes this screen only once MainActivity has been
        // requested.
        activity.finish();
    }
}
