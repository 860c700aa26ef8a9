/*
 * Inflates the nearby-search page and starts loading the first bot's picture into its image. It
 * then points the blurring view at the page's root so the blur covers the whole page. Taps on the
 * root are swallowed, while the search button and the text both lead to the payment screen.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnemex.mychat.R;

import org.elnebex.chat7.BlurringView;
import org.json.JSONException;

/**
 * First search page, the nearby search: the first bot's picture, as SearchResultsFragment loads
 * it, always under the blur with the payment prompt; the search-near-me button and the text open
 * the payment screen, and taps on the covered page do nothing.
 */
public class SearchNearbyFragment extends androidx.fragment.app.Fragment {
    public BlurringView overlayView;
    public ImageView profileImageView;

    public SearchNearbyFragment() {
    }

    /**
     * The activity argument is not stored, so this behaves like the no-argument constructor.
     */
    public SearchNearbyFragment(Activity activity) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_online_users98, viewGroup, false);
        View rootLayout = view.findViewById(R.id.root);
        this.overlayView = (BlurringView) view.findViewById(R.id.blurring_view);
        this.profileImageView = (ImageView) view.findViewById(R.id.profile1);
        // A listener that does nothing on the root keeps taps on the covered page from reaching
        // views below it.
        rootLayout.setOnClickListener(new NoOpClickListener(this));
        view.findViewById(R.id.btnSearchNearMe).setOnClickListener(new PaymentClickListener(this));
        view.findViewById(R.id.txt).setOnClickListener(new PaymentTextClickListener(this));
        try {
            // If the bots array or its fields are missing, the JSONException skips the load and
            // the image keeps whatever the layout gives it. A slow or failed load shows the
            // default picture.
            com.bumptech.glide.Glide.with(this).load(AppHelper.buildRandomizedText(AppHelper.remoteConfig.getJSONArray("bots").getJSONObject(0).getInt("id"), AppHelper.remoteConfig.getJSONArray("bots").getJSONObject(0).getString("profile_last_change"))).timeout(3000).placeholder(R.drawable.default_profile).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new ImageLoadListener(this)).dontAnimate().into(this.profileImageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The blur is attached after the load starts. invalidate makes the overlay redraw from the
        // root's current content.
        this.overlayView.setBlurredView(rootLayout);
        this.overlayView.invalidate();
        // Both controls are made visible on every creation, whatever the layout's starting
        // visibility is.
        view.findViewById(R.id.btnSearchNearMe).setVisibility(View.VISIBLE);
        view.findViewById(R.id.txt).setVisibility(View.VISIBLE);
        return view;
    }
}
