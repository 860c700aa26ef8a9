/*
 * Reads the age range, gender and same-province choice from NewChatFragment's form and launches
 * CustomSearchActivity with them as extras, then finishes the host activity. The range must be
 * ascending: for example, 18 to 30 passes, but 30 to 30 or an empty field shows a toast and stops.
 */
package app.friends;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telnemex.mychat.CustomSearchActivity;

import toast.CustomToast;

public class SearchClickListener implements View.OnClickListener {

    public final NewChatFragment fragment;
    /**
     * Used only for the error toast; navigation goes through fragment.activity instead.
     */
    public final Activity activity;

    public SearchClickListener(NewChatFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int minAge;
        int maxAge;
        try {
            minAge = Integer.parseInt(fragment.minAgeInput.getText().toString());
            maxAge = Integer.parseInt(fragment.maxAgeInput.getText().toString());
        } catch (NumberFormatException e) {
            // An empty or non-numeric age gets the same message as a range that is not ascending.
            minAge = maxAge = 0;
        }
        // Equal ages are rejected because the minimum must be strictly below the maximum.
        if (minAge >= maxAge) {
            CustomToast.makeText(activity, "حداقل سن باید کمتر از حداکثر سن باشد", Toast.LENGTH_LONG, 3).show();
            return;
        }

        Intent intent = new Intent(fragment.activity, CustomSearchActivity.class);
        // Gender is passed as 1 when the male radio is checked and as 2 in every other case.
        intent.putExtra("gender", fragment.maleRadio.isChecked() ? 1 : 2);
        intent.putExtra("min_age", minAge);
        intent.putExtra("max_age", maxAge);
        // The switch state is passed as a boolean, so the search screen decides how to apply the
        // province filter.
        intent.putExtra("hamshahri", fragment.hamshahriSwitch.isChecked());
        fragment.startActivity(intent);
        fragment.activity.finish();
    }
}
