/*
 * Click listener that finishes the given SplashActivity whenever a view it is attached to is
 * clicked.
 */
package app.ui;

import android.view.View;

import org.elnebex.chat7.SplashActivity;

public class FinishClickListener implements View.OnClickListener {

	public final SplashActivity activity;

	public FinishClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
