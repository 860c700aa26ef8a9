/*
 * Sets up analytics and shared preferences once per process, when the application is created. When
 * d.a_2.k() is true, a decoded API key must be non-empty. The key is then stored, and a one-time
 * agent setup runs behind the b_2.p flag. That setup queues tasks on the agent and copies values
 * from a shared z4_2 config into m6_2 settings. After that, both helpers get their context and
 * preference files, and setDefaultNightMode gets a mode chosen from a stored flag.
 */
package com.telnemex.mychat;

import android.content.Context;
import android.text.TextUtils;

import app.chat.ui.AppHelper;


import analytics.b_2;
import analytics.m6_2;
import analytics.n2_2;
import analytics.FlurryLogger;
import analytics.z4_2;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import strings.StringDecoder;

import java.util.ArrayList;

public class MyChatApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        ArrayList analyticsListeners = new ArrayList();
        // The key is checked and used only inside the d.a_2.k() branch; otherwise it is decoded
        // and ignored.
        String API_KEY = StringDecoder.decode(-69524216428520L);

        // Flurry analytics setup
        if (d.a_2.k()) {
            if (TextUtils.isEmpty(API_KEY)) {
                throw new IllegalArgumentException("API key not specified");
            }

            common.ContextHolder.context = getApplicationContext();

            f1.a_2 apiKeys = f1.a_2.a();
            apiKeys.i = API_KEY;

            b_2 agent = b_2.k();
            // A second call only logs; it does not run setup again.
            if (b_2.p.get()) {
                FlurryLogger.log(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
            } else {
                FlurryLogger.log(2, "FlurryAgentImpl", "Initializing Flurry SDK");
                if (b_2.p.get()) {
                    FlurryLogger.log(2, "FlurryAgentImpl", "Overridden call to register. Flurry is already initialized");
                }
                n2_2.a();
                // analyticsListeners is still empty when handed to this task.
                agent.f(new b_2.c(agent, this, analyticsListeners));
                z4_2 config;
                // Lazy creation under the class lock, so concurrent callers end up with one shared
                // z4_2 instance.
                synchronized (z4_2.class) {
                    if (z4_2.p == null) {
                        z4_2.p = new z4_2();
                    }
                    config = z4_2.p;
                }
                m6_2 settings = m6_2.a();
                if (settings != null) {
                    settings.a.l(config.g);
                    settings.b.l(config.h);
                    settings.c.l(config.e);
                    settings.d.l(config.f);
                    settings.e.l(config.k);
                    settings.f.l(config.c);
                    settings.g.l(config.d);
                    settings.h.l(config.j);
                    settings.i.l(config.a);
                    settings.j.l(config.i);
                    settings.k.l(config.b);
                    settings.l.l(config.l);
                    settings.n.l(config.m);
                    settings.o.l(config.n);
                    settings.p.l(config.o);
                }

                f1.a_2 keyHolder = f1.a_2.a();
                // Copies field i into h only when h is empty, so a value already in h is kept.
                if (TextUtils.isEmpty(keyHolder.h)) {
                    keyHolder.h = keyHolder.i;
                }
                m6_2.a().i.a();
                m6_2.a().f.r = true;
                FlurryLogger.disabled = false;
                FlurryLogger.level = 5;
                // The tasks go to agent.f in this order: 10000L, then the two flag tasks, then the
                // one that takes this context.
                agent.f(new b_2.a(agent, 10000L, null));
                agent.f(new b_2.f(agent, true, false));
                agent.f(new b_2.d(agent, 0, this));
                agent.f(new b_2.e(agent, false));
                // The flag is set only after all setup calls are made, so the guard above skips
                // all of them next time.
                b_2.p.set(true);
            }
        }
        AppHelper.appContext = this;
        // AppHelper and app.ui.AppHelper each open their own decoded file name.
        AppHelper.prefs = this.getSharedPreferences(StringDecoder.decode(-6036009859048L), Context.MODE_PRIVATE);
        app.ui.AppHelper.appContext = this;
        app.ui.AppHelper.prefs = this.getSharedPreferences(StringDecoder.decode(-127270051723240L), Context.MODE_PRIVATE);
        // Night mode stays off when the stored boolean is false or missing.
        AppCompatDelegate.setDefaultNightMode(!app.ui.AppHelper.getPrefBoolean(StringDecoder.decode(-127222807082984L), false) ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when MultiDex.install receives this
        // application.
        MultiDex.install(this);
    }
}
