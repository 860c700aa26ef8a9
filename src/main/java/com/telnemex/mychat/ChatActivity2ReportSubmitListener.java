/*
 * Click handler for ChatActivity2's report dialog: it checks the typed text, hands it to the
 * activity's ReportSubmitTask, then closes the dialog.
 */
package com.telnemex.mychat;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.chat.ui.AppHelper;
import toast.CustomToast;

public class ChatActivity2ReportSubmitListener implements View.OnClickListener {
    public final EditText input;
    public final ChatActivity2 activity;

    public ChatActivity2ReportSubmitListener(
            ChatActivity2 activity,
            EditText input
    ) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String report = String.valueOf(input.getText()).trim();
        // Length is counted after trimming, so four letters padded with spaces still fail. The
        // dialog stays open and a toast explains why.
        if (report.length() < 5) {
            CustomToast.makeText(activity, AppHelper.getLocalizedString(R.string.toast_report_letter_error), Toast.LENGTH_LONG, 3).show();
        } else {
            // Set before the task starts, since ReportSubmitTask reads it from the activity.
            activity.clientId = report;
            activity.new ReportSubmitTask().execute();
            // The dialog is dismissed only on a valid submission, after the task has been started.
            activity.reportDialog.dismiss();
        }
    }
}
