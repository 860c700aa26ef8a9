/*
 * Click listener that ignores every click and keeps no fragment reference.
 */
package app.ui;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(SearchNearbyFragment fragment) {}

    @Override
    public void onClick(View v) {}
}
