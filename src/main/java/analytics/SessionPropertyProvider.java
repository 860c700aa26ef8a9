/*
 * Publishes a SessionEvent for each lifecycle event it receives. The event carries a flag saying
 * whether its state matches code 1, along with the session held at that moment. One inner listener
 * subscribes to the event bus for lifecycle events, and the other subscribes to the config bus for
 * session updates. Both listeners only hand tasks to runTask: one task publishes an event, and the
 * other replaces currentSession.
 */
package analytics;

import util.EnumCodes;

public final class SessionPropertyProvider extends ProviderBase<SessionEvent> {
    public static final int DEFAULT_CODE = 0;
    public Callback<LifecycleEvent> eventListener;
    public Callback<SessionInfo> sessionListener;
    /**
     * Written only by SetSessionTask and read by UpdateSessionTask. It stays null until the first
     * session update's task has run, so events published before then carry null.
     */
    public SessionInfo currentSession;

    public final class SessionStartListener implements Callback<LifecycleEvent> {
        public final SessionPropertyProvider provider;

        public SessionStartListener(SessionPropertyProvider sessionPropertyProvider) {
            this.provider = sessionPropertyProvider;
        }

        @Override
        public final void onEvent(LifecycleEvent lifecycleEvent) {
            this.provider.runTask(new UpdateSessionTask(this, lifecycleEvent));
        }

        public final class UpdateSessionTask extends Task {
            public final SessionStartListener listener;
            public final LifecycleEvent event;

            public UpdateSessionTask(SessionStartListener sessionStartListener, LifecycleEvent lifecycleEvent) {
                this.listener = sessionStartListener;
                this.event = lifecycleEvent;
            }

            @Override
            public final void run() {
                // A state matching code 1 yields a SessionEvent with true, and any other state
                // yields false. Both read the session at the moment the task runs, not when the
                // lifecycle event arrived.
                SessionEvent sessionEvent = EnumCodes.matches(this.event.state, 1) ? new SessionEvent(true, this.listener.provider.currentSession) : new SessionEvent(false, this.listener.provider.currentSession);
                this.listener.provider.publish(sessionEvent);
            }
        }
    }

    public final class SessionChangeListener implements Callback<SessionInfo> {
        public final SessionPropertyProvider provider;

        public SessionChangeListener(SessionPropertyProvider sessionPropertyProvider) {
            this.provider = sessionPropertyProvider;
        }

        @Override
        public final void onEvent(SessionInfo sessionInfo) {
            this.provider.runTask(new SetSessionTask(this, sessionInfo));
        }

        public final class SetSessionTask extends Task {
            public final SessionChangeListener listener;
            public final SessionInfo session;

            public SetSessionTask(SessionChangeListener sessionChangeListener, SessionInfo sessionInfo) {
                this.listener = sessionChangeListener;
                this.session = sessionInfo;
            }

            @Override
            public final void run() {
                // Overwrites the stored session with the latest update, including a null one.
                this.listener.provider.currentSession = this.session;
            }
        }
    }

    public SessionPropertyProvider(EventBus eventBus, ConfigBus configBus) {
        super("SessionPropertyProvider");
        // Both listeners are created before subscribing, so each bus only ever receives a non-null
        // callback.
        this.eventListener = new SessionStartListener(this);
        this.sessionListener = new SessionChangeListener(this);
        eventBus.subscribe(this.eventListener);
        configBus.subscribe(this.sessionListener);
    }
}
