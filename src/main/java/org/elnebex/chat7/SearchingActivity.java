/*
 * Shows a waiting screen while the app appears to search for a chat partner, then moves on to
 * OnlineUsersActivity. Three radar images loop RadarAnimations, and the profile image pulses while
 * Glide loads it, either as the bundled default drawable or from a model built from remote config
 * values. The image is loaded in onCreate and again in onResume. A shared leaving flag makes sure
 * the screen exits only once: returnToMain and the timed jump set it, and both onPause and the
 * delayed runnable check it before navigating.
 */
package org.elnebex.chat7;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnemex.mychat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.AppHelper;
import app.ui.SearchingAnimationListener;
import app.ui.SearchingAnimationRestartListener;

import app.chat.ui.BaseActivity;

import anim.RadarAnimation;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import org.json.JSONException;

import com.bumptech.glide.load.DataSource;

import strings.StringDecoder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

public class SearchingActivity extends BaseActivity
{
	 public ImageView radarImage1,radarImage2,radarImage3;
	 /**
	  * Set by returnToMain and by the timed jump, so that the onPause that follows either exit
	  * does not start MainActivity a second time.
	  */
	 public boolean leaving=false;
	 public CircleImageView profileImage;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Runs before super.onCreate so the locale is applied before any view is inflated.
		AppHelper.registerAndApplyLocale(this,8);
		// The delayed runnable below reaches the activity through this static reference rather
		// than through the enclosing instance.
		AppHelper.searchActivity=this;
		// Android requires window features to be requested before any content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searching98);
		radarImage1=(ImageView) findViewById(R.id.imgRadar1);
		radarImage2=(ImageView) findViewById(R.id.imgRadar2);
		radarImage3=(ImageView) findViewById(R.id.imgRadar3);
		profileImage=(CircleImageView) findViewById(R.id.imgProfile);
		final TextView cancelBtn=(TextView)findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					returnToMain();
				}
			});
		AppHelper.getLocalizedString(R.string.searching_);

		try
			{
				// getString here can throw JSONException, which the catch below absorbs; if it
				// throws, no profile request is made, and the image keeps its layout drawable
				// until onResume loads it.
				String singleImage=AppHelper.remoteConfig.getString(StringDecoder.decode(-104815962699752L));
				com.bumptech.glide.RequestBuilder profileIconRequest;
				// When the remote value matches this decoded constant, the bundled default image
				// is shown and no network model is used.
				if(singleImage.equals(StringDecoder.decode(-104730063353832L)))
					{
						profileIconRequest=com.bumptech.glide.Glide.with(this).load(R
																												.drawable.default_profile).timeout(3000).placeholder(R
																																														.drawable.default_profile).dontAnimate();
					}
				else
					{
						profileIconRequest=com.bumptech.glide.Glide.with(this).load(AppHelper.buildRandomLabel(AppHelper.remoteConfig.getInt(StringDecoder.decode(-104644164007912L)),
								AppHelper.remoteConfig.getString(StringDecoder.decode(-104609804269544L)))).diskCacheStrategy(DiskCacheStrategy.ALL).timeout(3000).placeholder(R
																																															.drawable.default_profile).listener(new RequestListener<Drawable>(){
									@Override
									public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource)
										{
											// Glide leaves failure drawing to a listener that
											// returns true, so the default drawable is set by hand
											// here.
											profileImage.setImageResource(R.drawable.default_profile);
											return true;
										}

									@Override
									public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
										{
											// Returning false lets Glide put the loaded drawable
											// into profileImage as usual.
											return false;
										}
								}).dontAnimate();
					}


				profileIconRequest.into(profileImage);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		// Each radar runs for a different length (3500, 5500 or 7000 ms per cycle), so the three
		// images stay out of step.
		RadarAnimation radar2Animation=new RadarAnimation(radarImage2,280);
		radar2Animation.setDuration(7000);
		radar2Animation.setInterpolator(new LinearInterpolator());
		// A repeat count of 10000 means 10001 runs; for the 3500 ms radar that is about 35,003,500
		// ms, close to ten hours.
		radar2Animation.setRepeatCount(10000);
		radarImage2.startAnimation(radar2Animation);

		RadarAnimation radar1Animation=new RadarAnimation(radarImage1,380);
		radar1Animation.setDuration(3500);
		radar1Animation.setInterpolator(new LinearInterpolator());
		radar1Animation.setRepeatCount(10000);
		radarImage1.startAnimation(radar1Animation);

		RadarAnimation radar3Animation=new RadarAnimation(radarImage3,480);
		radar3Animation.setDuration(5500);
		radar3Animation.setInterpolator(new LinearInterpolator());
		radar3Animation.setRepeatCount(10000);
		radarImage3.startAnimation(radar3Animation);


		// The two scale animations restart each other so the profile image keeps pulsing
		final Animation growAnimation=new ScaleAnimation(1,1.25f,1,1.25f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		growAnimation.setDuration(1200);
		// Mirrors growAnimation, going back from 1.25 to 1 about the same centre point, so one
		// full pulse takes 1200 + 1200 = 2400 ms.
		final Animation shrinkAnimation=new ScaleAnimation(1.25f,1,1.25f, 1, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		shrinkAnimation.setDuration(1200);
		shrinkAnimation.setAnimationListener(new SearchingAnimationListener(this,growAnimation));
		growAnimation.setAnimationListener(new SearchingAnimationRestartListener(this, shrinkAnimation));

		profileImage.startAnimation(growAnimation);
		try
			{
				// After a random delay, open the online users list unless the user already left
				int duration=AppHelper.randomInt(2,3);
				// Converts seconds to the milliseconds that postDelayed expects; for example, 2
				// becomes a 2000 ms delay.
				int searchDuration=duration*1000;
				Handler handler=new Handler();
				handler.postDelayed(new Runnable()
					   {
						   public void run()
						   {
							   // Checks this instance's flag, then acts through the static
							   // reference, so a cancel, back or pause that comes first stops the
							   // jump.
							   if(!leaving)
							   {
								   // Set before finish so that the onPause caused by leaving does
								   // not also call returnToMain.
								   AppHelper.searchActivity.leaving=true;
								   Intent intent=new Intent(AppHelper.searchActivity,OnlineUsersActivity.class);
								   intent.putExtra(StringDecoder.decode(-105035006031848L),StringDecoder.decode(-104957696620520L));
								   AppHelper.searchActivity.startActivity(intent);
								   AppHelper.searchActivity.finish();
							   }
						   }
					   }
						,searchDuration);


			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
	}

	@Override
	public void onBackPressed()
	{
		returnToMain();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id=item.getItemId();

		// The home (up) button behaves like back and ends the search.
		if (id == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Any pause, including the screen turning off or another app coming forward, ends the
		// search and returns to MainActivity. The user never resumes into a half-finished search.
		// A screen already leaving (the timed jump, cancel or back) does not start MainActivity again.
		if(!leaving)
			returnToMain();
	}


	@Override
	public void onResume()
	{
		super.onResume();
		try
			{
				com.bumptech.glide.RequestBuilder profileIconRequest;
				// Same choice as in onCreate, but here both requests crop to centre, and any
				// exception is caught, not just JSONException.
				if(AppHelper.remoteConfig.getString(StringDecoder.decode(-104523904923624L)).equals(StringDecoder.decode(-102238982322152L)))
					profileIconRequest=com.bumptech.glide.Glide.with(this).load(R.drawable.default_profile).centerCrop().timeout(3000).placeholder(R.drawable.default_profile).dontAnimate();
				else
					{
						profileIconRequest=com.bumptech.glide.Glide.with(this).load(AppHelper.buildRandomLabel(AppHelper.remoteConfig.getInt(StringDecoder.decode(-102153082976232L)),
								AppHelper.remoteConfig.getString(StringDecoder.decode(-102118723237864L)))).centerCrop().timeout(3000).placeholder(R.drawable.default_profile).listener(new RequestListener<Drawable>(){
								@Override
								public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
									{
										return false;
									}

								@Override
								public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource)
									{
										// Replaces Glide's error handling so that a failed load
										// still shows the default image.
										profileImage.setImageResource(R.drawable.default_profile);
										return true;
									}
							}).dontAnimate();
					}

				// Loads again on every resume, including the first one right after onCreate, so
				// the image is requested twice when the screen opens.
				profileIconRequest.into(profileImage);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}

   /**
    * Sets leaving before startActivity, because starting MainActivity pauses this screen, and the
    * onPause check would otherwise launch MainActivity again. Cancel, back and up all end here.
    */
   public void returnToMain()
    {
        leaving=true;
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }



}
