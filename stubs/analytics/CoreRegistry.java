package analytics;

/**
 * Stand-in for the analytics SDK's registry of its modules, which is not part of this project.
 * Every route the code takes (core.hub, core.dispatcher, components.frameHandler, post) leads to
 * one BufferModule in front of a FrameManager.
 */
public final class CoreRegistry {
    public static CoreRegistry instance;
    public final Modules core;
    public final Modules components;

    public CoreRegistry() {
        core = new Modules(new BufferModule(new FrameManager()));
        components = core;
    }

    public static synchronized CoreRegistry getInstance() {
        if (instance == null) {
            instance = new CoreRegistry();
        }
        return instance;
    }

    public void post(ScheduledFrame frame) {
        core.hub.dispatcher.dispatch(frame);
    }

    public static final class Modules {
        public final Module hub;
        public final Module dispatcher;
        public final Module frameHandler;

        public Modules(EventDispatcher eventDispatcher) {
            hub = new Module(eventDispatcher);
            dispatcher = hub;
            frameHandler = hub;
        }
    }

    public static final class Module {
        public final EventDispatcher dispatcher;
        public final FrameProcessor processor;

        public Module(EventDispatcher eventDispatcher) {
            dispatcher = eventDispatcher;
            processor = eventDispatcher;
        }
    }
}
