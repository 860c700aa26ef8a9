package app.ui;

import android.view.View;

/**
 * Click handler for search result slot 2; it opens bot index 1.
 */
public class ProfileLayoutClickListener2 implements View.OnClickListener {
    public final SearchResultsFragment fragment;

    public ProfileLayoutClickListener2(SearchResultsFragment searchResultsFragment) {
        this.fragment = searchResultsFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openBotChat(1);
    }
}
