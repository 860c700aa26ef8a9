package app.ui;

import android.view.View;

/**
 * Click handler for the fourth search result; it always opens bot index 3.
 */
public class SearchResultClickListener implements View.OnClickListener {
    public final SearchResultsFragment fragment;

    public SearchResultClickListener(SearchResultsFragment searchResultsFragment) {
        this.fragment = searchResultsFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openBotChat(3);
    }
}
