package analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the analytics SDK's agent (it logs as "FlurryAgentImpl"), which is not part of this
 * project. One agent; f() queues its tasks, which run in order on the agent's own thread. The
 * inner tasks store the values MyChatApplication hands in; what the SDK does with them is not
 * part of this project.
 */
public final class b_2 extends NamedThreadExecutor {
    /** Set once set-up has been queued; MyChatApplication tests it to run set-up once. */
    public static final AtomicBoolean p = new AtomicBoolean(false);
    public static b_2 instance;
    public volatile Context context;
    public volatile List listeners;
    public volatile long continueSessionMillis;
    public volatile boolean firstFlag;
    public volatile boolean secondFlag;
    public volatile int mode;
    public volatile Context modeContext;
    public volatile boolean thirdFlag;

    public b_2() {
        super("FlurryAgentImpl");
    }

    public static synchronized b_2 k() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public void f(Runnable task) {
        execute(task);
    }

    /** Sets the continue-session time; the third argument is null at its only call. */
    public static final class a implements Runnable {
        public final b_2 agent;
        public final long millis;
        public final Object extra;

        public a(b_2 agent, long millis, Object extra) {
            this.agent = agent;
            this.millis = millis;
            this.extra = extra;
        }

        @Override
        public void run() {
            agent.continueSessionMillis = millis;
        }
    }

    /** Initialises the agent with the application context and the list of listeners. */
    public static final class c implements Runnable {
        public final b_2 agent;
        public final Context context;
        public final List listeners;

        public c(b_2 agent, Context context, List listeners) {
            this.agent = agent;
            this.context = context;
            this.listeners = listeners;
        }

        @Override
        public void run() {
            agent.context = context;
            agent.listeners = listeners;
            FlurryLogger.log(3, "FlurryAgentImpl", "Initialized");
        }
    }

    public static final class d implements Runnable {
        public final b_2 agent;
        public final int mode;
        public final Context context;

        public d(b_2 agent, int mode, Context context) {
            this.agent = agent;
            this.mode = mode;
            this.context = context;
        }

        @Override
        public void run() {
            agent.mode = mode;
            agent.modeContext = context;
        }
    }

    public static final class e implements Runnable {
        public final b_2 agent;
        public final boolean flag;

        public e(b_2 agent, boolean flag) {
            this.agent = agent;
            this.flag = flag;
        }

        @Override
        public void run() {
            agent.thirdFlag = flag;
        }
    }

    public static final class f implements Runnable {
        public final b_2 agent;
        public final boolean first;
        public final boolean second;

        public f(b_2 agent, boolean first, boolean second) {
            this.agent = agent;
            this.first = first;
            this.second = second;
        }

        @Override
        public void run() {
            agent.firstFlag = first;
            agent.secondFlag = second;
        }
    }
}
