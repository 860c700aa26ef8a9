package app.ui;

/**
 * Click on the payment text of the nearby search page: does what the search-near-me button does
 * (opens the payment screen and finishes the host activity).
 */
public class PaymentTextClickListener extends PaymentClickListener {

    public PaymentTextClickListener(SearchNearbyFragment fragment) {
        super(fragment);
    }
}
