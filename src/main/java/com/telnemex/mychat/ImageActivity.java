/*
 * Shows one image full screen in a zoomable PhotoView. Glide loads it from a string in the
 * launching intent, with a default profile drawable as the placeholder and as the fallback on
 * failure.
 */
package com.telnemex.mychat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.ui.AppHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import strings.StringDecoder;

public class ImageActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppHelper.applyLocaleToActivity(this, 6);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        final PhotoView photoView = (PhotoView) findViewById(R.id.image);
        Glide.with(this).load(getIntent().getStringExtra(StringDecoder.decode(-64795457435624L))).timeout(3000).placeholder(R.drawable.default_profile).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning true marks the failure as handled, so the view gets the default
                // drawable directly.
                photoView.setImageResource(R.drawable.default_profile);
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                // Returning false lets Glide place the loaded resource into the view as usual.
                return false;
            }
        }).dontAnimate().into(photoView);
    }
}
