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

import app.chat.ui.AppHelper;

import l3.g_2;

import strings.StringDecoder;

import u2.q_2;

public class ImageActivity extends e.h_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppHelper.applyLocaleToActivity(this, 6);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        final PhotoView photoView = (PhotoView) findViewById(R.id.image);
        com.bumptech.glide.b_2.g(this).n(getIntent().getStringExtra(StringDecoder.decode(-64795457435624L))).p(3000).j(R.drawable.default_profile).B(new k3.h_2() {
            @Override
            public boolean l(q_2 e, Object model, g_2 target, boolean isFirstResource) {
                // Returning true marks the failure as handled, so the view gets the default
                // drawable directly.
                photoView.setImageResource(R.drawable.default_profile);
                return true;
            }

            @Override
            public boolean i(Object resource, Object model, g_2 target, s2.a_2 dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                // Returning false lets Glide place the loaded resource into the view as usual.
                return false;
            }
        }).f().A(photoView);
    }
}
