/*
 * Shows a waiting screen, then moves the user into a chat either through the server or directly.
 * onCreate chooses by comparing two remote config numbers: if the first is below the second, it
 * asks the server for a partner (at once or after a timer delay), and the server's reply opens
 * ChatActivity. Otherwise, after 2.5 seconds, it checks the coin counter and opens ChatActivity2
 * or shows the coin dialog. The finished flag is shared by all these paths and by cancelSearching,
 * which stops the timer, emits a cancel event and returns to MainActivity at most once.
 */
package com.telnemex.mychat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.chat.ui.AppHelper;
import app.chat.ui.SearchingDismissListener;
import app.chat.ui.SearchingToMainListener;
import socket.ServerResponseListener;
import strings.StringDecoder;
import app.chat.ui.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchingActivity extends BaseActivity {

    public CountDownTimer searchTimer;
    /**
     * Set once the screen is leaving, by a match, the direct path or cancelSearching; while it is
     * true cancelSearching does nothing, so the onPause after a match does not also start
     * MainActivity.
     */
    public boolean finished = false;
    //flag to search or not
    public boolean searching;
    //flag to skip first tick event of countdown
    public boolean skipNextTick;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        AppHelper.applyLocaleToActivity(this, 14);
        // Set first because the delayed runnable and the server callback start the next screen
        // through AppHelper.searchingActivity, not this.
        AppHelper.searchingActivity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);

        //cancel button stops searching and returns to MainActivity
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSearching();
            }
        });

        try {
            long currentValue = AppHelper.remoteConfig.getLong(StringDecoder.decode(-27485076535272L));
            long requiredValue = AppHelper.remoteConfig.getLong(StringDecoder.decode(-27437831895016L));

            if (currentValue < requiredValue) {
                // If either of two remote ints is 0, the timer is skipped and the request goes out
                // immediately.
                if (AppHelper.remoteConfig.getInt(StringDecoder.decode(-27399177189352L)) == 0 || AppHelper.remoteConfig.getInt(StringDecoder.decode(-27287508039656L)) == 0) {
                    searchForPartner();
                    return;
                }


                // skipNextTick swallows the first onTick, which CountDownTimer fires right at
                // start; the next tick sends the request. If randomInRange returns 3, the interval
                // is 3000 ms, the timer spans 9000 ms and the search goes out about 3000 ms after
                // start.
                skipNextTick = true;
                searching = true;
                int min = AppHelper.remoteConfig.getInt(StringDecoder.decode(-27175838889960L));
                int max = AppHelper.remoteConfig.getInt(StringDecoder.decode(-27064169740264L));
                int timeInterval = AppHelper.randomInRange(min, max) * 1000;
                searchTimer = new CountDownTimer(3 * timeInterval, timeInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // After the request is sent, searching is false and the timer is
                        // cancelled, so no later tick sends it again.
                        if (searching) {
                            //skip first tick of countdown
                            if (!skipNextTick) {
                                if (searchTimer != null) {
                                    searchTimer.cancel();
                                    searchTimer = null;
                                }
                                searching = false;
                                searchForPartner();
                            } else
                                skipNextTick = false;
                        }

                    }
                    @Override
                    public void onFinish() {
                    }
                }.start();
                return;
            }

            // On the direct path a fixed 2.5 second delay comes before the coin check; the Handler
            // is created on the main thread, so the runnable runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A search cancelled during the delay has already left for MainActivity.
                    if (finished) {
                        return;
                    }
                    try {
                        int usedCount = AppHelper.getEncodedInt(StringDecoder.decode(-30242445539304L), 0);
                        int countLimit = AppHelper.remoteConfig.getInt(StringDecoder.decode(-30190905931752L));

                        // At or above the limit the dialog shows and this screen stays open with
                        // finished still false, so back or pause still cancel normally.
                        if (usedCount >= countLimit) {
                            showNotEnoughCoinDialog(SearchingActivity.this, SearchingActivity.this);
                            return;
                        }
                        // finished is set before finish, so the onPause that follows skips
                        // cancelSearching.
                        AppHelper.searchingActivity.finished = true;
                        Intent intent = new Intent(AppHelper.searchingActivity, ChatActivity2.class);
                        intent.putExtra(StringDecoder.decode(-30122186455016L), StringDecoder.decode(-30044877043688L));
                        AppHelper.searchingActivity.startActivity(intent);
                        AppHelper.searchingActivity.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 2500);

        } catch (Exception e) {
            // A missing remote config key skips both paths and leaves the screen waiting until the
            // user cancels.
            e.printStackTrace();
        }


    }

    /**
     * The same full-screen coin dialog as the list screen, with both buttons bound to listeners
     * that receive this activity and the dialog.
     */
    public static void showNotEnoughCoinDialog(SearchingActivity searchingActivity, Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_not_enough_coin);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        Button btnRetry = dialog.findViewById(R.id.btnRetry);
        Button btnCancel = dialog.findViewById(R.id.btnContinue);

        btnRetry.setOnClickListener(new SearchingToMainListener(searchingActivity, dialog));

        btnCancel.setOnClickListener(new SearchingDismissListener(searchingActivity, dialog));

        dialog.show();
    }

    //asks the server for a partner; the reply opens ChatActivity
    public final void searchForPartner() {
        // The request is sent only over a connected socket; with no connection nothing happens and
        // the screen waits until cancelled.
        if (AppHelper.socketManager != null && AppHelper.socketManager.isConnected()) {

            AppHelper.socketManager.emit(StringDecoder.decode(-26952500590568L), new JSONObject(),
                    new ServerResponseListener() {
                        @Override
                        public void onResponse(String event, Object args, Object result) {
                            // A search cancelled before the reply has already left for MainActivity.
                            if (finished) {
                                return;
                            }
                            try {
                                // The reply becomes the cached object the chat screen reads; if it
                                // is not valid JSON, the error is only logged, the previous cached
                                // value stays and ChatActivity still opens.
                                AppHelper.cachedJson = new JSONObject(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //open chat activity
                            SearchingActivity.this.finished = true;
                            // Clears any timer still set, so no later tick can send another
                            // request after the move to chat.
                            if (searchTimer != null) {
                                searchTimer.cancel();
                                searchTimer = null;
                            }
                            Log.e(StringDecoder.decode(-30001927370728L), StringDecoder.decode(-29946092795880L));


                            Intent intent = new Intent(AppHelper.searchingActivity, ChatActivity.class);
                            intent.putExtra(StringDecoder.decode(-29825833711592L), StringDecoder.decode(-29748524300264L));
                            AppHelper.searchingActivity.startActivity(intent);
                            AppHelper.searchingActivity.finish();
                        }

                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Back cancels the search and starts MainActivity instead of returning to the previous
        // screen.
        cancelSearching();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen for any reason also cancels the search, unless a match or the direct
        // path has already set finished.
        cancelSearching();
    }

    @Override
    public void onResume() {

        // Coin labels are refreshed from remote config on every resume; a missing key is only
        // logged.
        super.onResume();
        try {
            ((TextView) findViewById(R.id.txt_coin)).setText(AppHelper.remoteConfig.getString(StringDecoder.decode(-26905255950312L)));
            ((TextView) findViewById(R.id.top_coin)).setText(StringDecoder.decode(-26883781113832L) + AppHelper.remoteConfig.getString(StringDecoder.decode(-26797881767912L)) + StringDecoder.decode(-26746342160360L));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded by finished, so the timer is stopped, the cancel event emitted and MainActivity
     * started at most once, even when back and onPause both call it. The empty callback ignores
     * the server's answer.
     */
    public void cancelSearching() {
        if (!finished) {
            finished = true;
            if (searchTimer != null) {
                searchTimer.cancel();
            }
            if (AppHelper.socketManager != null && AppHelper.socketManager.isConnected())
                AppHelper.socketManager.emit(StringDecoder.decode(-26669032749032L), new JSONObject(),
                        new ServerResponseListener() {
                            @Override
                            public void onResponse(String event, Object args, Object result) {

                            }

                        });


            startActivity(new Intent(this, MainActivity.class));
            finish();
        }


    }
}
