/*
 * Click handler for ChatActivity's report dialog: it validates the typed text, stores it on the
 * activity, starts ReportTask and dismisses the dialog.
 */
package com.telnemex.mychat;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.chat.ui.AppHelper;
import toast.CustomToast;

public class ReportSubmitListener implements View.OnClickListener {
    public final EditText input;
    public final ChatActivity activity;

    public ReportSubmitListener(
            ChatActivity activity,
            EditText input
    ) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String report = String.valueOf(input.getText()).trim();
        // The check runs on trimmed text, so fewer than five non-space-bounded characters fail.
        // The dialog then stays open with a toast.
        if (report.length() < 5) {
            CustomToast.makeText(activity, AppHelper.getLocalizedString(R.string.toast_report_letter_error), Toast.LENGTH_LONG, 3).show();
        } else {
            // clientTag must be set before ReportTask starts, since the task reads it from the
            // activity.
            activity.clientTag = report;
            activity.new ReportTask().execute();
            // Dismissing comes after the task is started, and only on the valid branch.
            activity.dialog.dismiss();
        }
    }
}
