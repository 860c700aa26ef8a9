package com.telnemex.mychat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.chat.ui.AdClickListener;
import app.chat.ui.AppHelper;
import strings.StringDecoder;

import org.json.JSONException;

/**
 * Full-screen interstitial opened by AppHelper.showInterstitialAd every n-th screen. It shows the
 * ad picture of remoteConfig (the one AppHelper.setupAdBanner shows in the banner) with a close
 * mark. The intent carries two boolean and one int remote values under hidden keys; what each
 * one controls is not in the code, so they are only kept here.
 */
public class AdActivity extends AppCompatActivity {

    public boolean firstFlag;
    public boolean secondFlag;
    public int adValue;
    public ImageView adImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same keys AppHelper.showInterstitialAd writes.
        firstFlag = getIntent().getBooleanExtra(StringDecoder.decode(-12843533023208L), false);
        secondFlag = getIntent().getBooleanExtra(StringDecoder.decode(-12676029298664L), false);
        adValue = getIntent().getIntExtra(StringDecoder.decode(-12508525574120L), 0);

        FrameLayout root = new FrameLayout(this);
        adImageView = new ImageView(this);
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImageView.setOnClickListener(new AdClickListener());
        root.addView(adImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView closeView = new ImageView(this);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setPadding(AppHelper.dpToPx(12), AppHelper.dpToPx(12), AppHelper.dpToPx(12), AppHelper.dpToPx(12));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        try {
            Glide.with(this).asGif().load(AppHelper.remoteConfig.getString(StringDecoder.decode(-11074006497256L))).into(adImageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
