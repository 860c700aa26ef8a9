package app.ui;

/**
 * Click on the text shown over the blurred search results: does what the search-near-me button
 * does (opens the payment screen and finishes the host activity).
 */
public class TextContainerClickListener extends SearchNearMeClickListener {

    public TextContainerClickListener(SearchResultsFragment searchResultsFragment) {
        super(searchResultsFragment);
    }
}
