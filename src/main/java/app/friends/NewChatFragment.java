/*
 * Builds the new-chat screen. onCreateView inflates the layout, keeps the progress bar and text
 * views in public fields, and gives each action view a click listener built around this fragment.
 * The static show...Dialog methods open full-screen, title-less, cancelable dialogs over the given
 * activity. showCustomSearchDialog also writes that dialog's age inputs, switch and radio button
 * into the fragment's fields, so code reading them sees the most recently opened search dialog.
 * The activity field comes from the constructor or, once attached, from onAttach.
 */
package app.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.chat.ui.AppHelper;

import com.telnemex.mychat.R;

import org.json.JSONException;

public class NewChatFragment extends Fragment {
    public Activity activity;

    public TextView onlineUsersText;
    public ProgressBar progressBar;
    public EditText minAgeInput;
    public EditText maxAgeInput;
    public SwitchCompat hamshahriSwitch;
    public RadioButton maleRadio;
    public TextView titleText;

    /**
     * Opens the dialog_ostan_alert dialog: the cancel button gets a DialogDismissClickListener and
     * the btnLogout button an EditProfileClickListener, both built around the given fragment.
     */
    public static void showOstanDialog(NewChatFragment newChatFragment, Activity activity) {
        Dialog dialog = new Dialog(activity);
        // Without a title bar, the layout fills the screen over a transparent background.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ostan_alert);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        Button btnLogout = dialog.findViewById(R.id.btnLogout);
        ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new DialogDismissClickListener(newChatFragment, dialog));
        btnLogout.setOnClickListener(new EditProfileClickListener(newChatFragment));
        dialog.show();
    }

    /**
     * Same full-screen setup as showOstanDialog but with dialog_profile_alert; here both button
     * listeners also receive the dialog, as DialogSearchClickListener and
     * DialogEditProfileClickListener.
     */
    public static void showProfileDialog(NewChatFragment newChatFragment, Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile_alert);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        Button btnLogout = dialog.findViewById(R.id.btnLogout);
        ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new DialogSearchClickListener(newChatFragment, dialog));
        btnLogout.setOnClickListener(new DialogEditProfileClickListener(newChatFragment, dialog));
        dialog.show();
    }

    /**
     * Opens the custom search dialog and prefills its age range. The age inputs, the hamshahri
     * switch and the male radio button are stored in the fragment's public fields, replacing those
     * of any earlier search dialog.
     */
    public static void showCustomSearchDialog(NewChatFragment newChatFragment, Activity activity) {
        int minAge = 0;
        int maxAge = 0;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_search);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        ((Button) dialog.findViewById(R.id.btn_search)).setOnClickListener(new SearchClickListener(newChatFragment, activity));
        newChatFragment.minAgeInput = (EditText) dialog.findViewById(R.id.edittext_age_min);
        newChatFragment.maxAgeInput = (EditText) dialog.findViewById(R.id.edittext_age_max);
        // Suggest a range of ten years around the user's age (0..99), or 20-35 when no age is set
        try {
            // Example: age 28 gives 18 and 38; age 5 gives -5, clamped to 0, and 15; age 95 gives
            // 85 and 105, clamped to 99. The age is read again for each bound.
            if (AppHelper.remoteConfig.getInt("age") == 0) {
                minAge = 20;
                maxAge = 35;
            } else {
                minAge = AppHelper.remoteConfig.getInt("age") - 10;
                maxAge = AppHelper.remoteConfig.getInt("age") + 10;
                if (minAge < 0) {
                    minAge = 0;
                }
                if (maxAge > 99) {
                    maxAge = 99;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing or non-numeric age is taken as no age set.
            minAge = 20;
            maxAge = 35;
        }
        // Concatenating with an empty string turns each int into its decimal text for the
        // EditText.
        newChatFragment.minAgeInput.setText(minAge + "");
        newChatFragment.maxAgeInput.setText(maxAge + "");
        newChatFragment.hamshahriSwitch = (SwitchCompat) dialog.findViewById(R.id.hamshahri_checkbox);
        newChatFragment.maleRadio = (RadioButton) dialog.findViewById(R.id.radio_male);
        RadioButton femaleRadio = (RadioButton) dialog.findViewById(R.id.radio_female);
        dialog.show();
    }
    /**
     * Inflates fragment_new_chat, keeps the views other code updates, and gives each of the six
     * action views its listener. It then has AppHelper.mainActivity show the connected state when
     * AppHelper.isRefreshing is set and the connecting state otherwise, so mainActivity must
     * already be assigned when this view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_chat, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.connecting_progress);
        titleText = (TextView) view.findViewById(R.id.toolbar_title);
        onlineUsersText = (TextView) view.findViewById(R.id.online_users);
        View randomAction = view.findViewById(R.id.action_random);
        randomAction.setOnClickListener(new StartSearchClickListener(this));
        View customAction = view.findViewById(R.id.action_custom);
        customAction.setOnClickListener(new OstanClickListener(this));
        View onlineAction = view.findViewById(R.id.action_online);
        onlineAction.setOnClickListener(new OnlineUsersClickListener(this));
        View ostanAction = view.findViewById(R.id.action_ostan);
        ostanAction.setOnClickListener(new HamshahriClickListener(this));
        View locationAction = view.findViewById(R.id.action_location);
        locationAction.setOnClickListener(new NearLocationClickListener(this));
        view.findViewById(R.id.coin_box).setOnClickListener(new ShopClickListener(this));
        if (AppHelper.isRefreshing) {
            AppHelper.mainActivity.showConnectedState();
        } else {
            AppHelper.mainActivity.showConnectingState();
        }
        return view;
    }

    public NewChatFragment() {
    }

    /**
     * Stores the activity at once, so listeners that read the field before the fragment is
     * attached still find it.
     */
    public NewChatFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates gets no activity argument; its host is that activity.
        activity = (Activity) context;
    }
}
