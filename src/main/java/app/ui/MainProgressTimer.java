/*
 * Count-down timer that drives MainActivity's circular progress indicator and its text label.
 * onTick turns the remaining time into a percentage. onFinish forces the value to 100 and, unless
 * the activity's cancelled flag is already set, opens OnlineUsersActivity0 and finishes
 * MainActivity.
 */
package app.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import org.elnebex.chat7.MainActivity;
import org.elnebex.chat7.OnlineUsersActivity0;

import strings.StringDecoder;

public class MainProgressTimer extends CountDownTimer {

    public final MainActivity activity;

    public MainProgressTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = mainActivity;
    }

    @Override
    public void onFinish() {
        // Integer division usually leaves the last tick short of 100, so the finish sets it
        // explicitly.
        this.activity.progressIndicator.setProgress(100);
        this.activity.progressText.setText(StringDecoder.decode(-117705159555048L) + this.activity.progressIndicator.getProgress());
        if (!this.activity.cancelled) {
            // The flag is set before starting the activity, so a later onFinish that finds it
            // still set does not navigate again.
            this.activity.cancelled = true;
            Intent intent = new Intent(this.activity, OnlineUsersActivity0.class);
            intent.putExtra(StringDecoder.decode(-117696569620456L), StringDecoder.decode(-115420236953576L));
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        com.google.android.material.progressindicator.CircularProgressIndicator indicator = this.activity.progressIndicator;
        int value = this.activity.timerDurationMs;
        // Elapsed share of activity.timerDurationMs in percent, truncated. For example, a 5000 ms
        // duration with 2000 ms left gives 3000*100/5000 = 60. The base is that field, not the
        // millisInFuture passed to the constructor.
        value = (int) (((long) (value - millisUntilFinished)) * 100 / ((long) value));
        indicator.setProgress(value);
        this.activity.progressText.setText(StringDecoder.decode(-117713749489640L) + this.activity.progressIndicator.getProgress());
    }
}
