/*
 * Moves from LoginActivity, reached through the SendCodeTask that owns this runnable, to
 * LoginActivity2 and finishes the first screen so Back does not return to it.
 */
package com.telnemex.mychat;

import android.content.Intent;

public class OpenLoginRunnable implements Runnable {
    public final LoginActivity.SendCodeTask owner;

    public OpenLoginRunnable(LoginActivity.SendCodeTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.activity, LoginActivity2.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
