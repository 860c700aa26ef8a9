/*
 * Shows one zoomable image in a PhotoView, loaded by Glide from a string extra of the launching
 * intent, with the default profile drawable both as the placeholder and as the image left in place
 * when the load fails.
 */
package org.elnebex.chat7;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;

import com.github.chrisbanes.photoview.PhotoView;
import com.telnemex.mychat.R;

import app.ui.AppHelper;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import strings.StringDecoder;

import com.bumptech.glide.load.engine.GlideException;

public class ImageActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, so whatever it applies is in place before any view is
        // inflated.
        AppHelper.registerAndApplyLocale(this, 6);

        // requestWindowFeature has to come before setContentView; requesting a feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image98);

        final PhotoView photoView = findViewById(R.id.image);

        // The request times out after 3000 ms, which ends in onLoadFailed. dontAnimate swaps the
        // placeholder for the loaded image with no crossfade.
        com.bumptech.glide.Glide.with(this)
                .load(getIntent().getStringExtra(StringDecoder.decode(-117756699162600L))).timeout(3000)
                .placeholder(R.drawable.default_profile)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        photoView.setImageResource(R.drawable.default_profile);
                        return true;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into the PhotoView as
                        // usual.
                        return false;
                    }
                })
                .dontAnimate()
                .into(photoView);
    }
}
