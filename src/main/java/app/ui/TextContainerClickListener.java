package app.ui;

import android.content.Intent;
import android.view.View;

import org.elnebex.chat7.PaymentActivity;

/**
 * Click on the text shown over the blurred search results: opens the payment screen and
 * finishes the host activity, as the payment prompt of OnlineUsersActivity0 does.
 */
public class TextContainerClickListener implements View.OnClickListener {
    public final SearchResultsFragment fragment;

    public TextContainerClickListener(SearchResultsFragment searchResultsFragment) {
        this.fragment = searchResultsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), PaymentActivity.class);
        this.fragment.startActivity(intent);
        this.fragment.getActivity().finish();
    }
}
