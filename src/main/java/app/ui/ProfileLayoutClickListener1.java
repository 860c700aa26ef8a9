package app.ui;

import android.view.View;

/**
 * Click handler for search result slot 1; it opens bot index 0.
 */
public class ProfileLayoutClickListener1 implements View.OnClickListener {
    public final SearchResultsFragment fragment;

    public ProfileLayoutClickListener1(SearchResultsFragment searchResultsFragment) {
        this.fragment = searchResultsFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openBotChat(0);
    }
}
