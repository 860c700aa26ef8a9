package app.ui;

import android.view.View;

/**
 * Click handler for search result slot 3; it opens bot index 2.
 */
public class ProfileLayoutClickListener3 implements View.OnClickListener {
    public final SearchResultsFragment fragment;

    public ProfileLayoutClickListener3(SearchResultsFragment searchResultsFragment) {
        this.fragment = searchResultsFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openBotChat(2);
    }
}
