/*
 * Turns error reports and session events into frames and hands them to the core dispatcher,
 * choosing the branch from a type fixed at construction. Type 0 expects an error report; any other
 * type expects a session event. Both branches look up the dispatcher through the core registry on
 * each call and skip sending when it is null. Uncaught errors bypass dispatch and go straight to
 * the dispatcher's pipeline.
 */
package analytics;

import java.util.List;

public final class EventFrameSender implements Callback {

    /**
     * Selects how onEvent casts and handles its argument: 0 for error reports, anything else for
     * session events.
     */
    public final int type;

    public EventFrameSender(int type) {
        this.type = type;
    }

    @Override
    public final void onEvent(Object event) {
        switch (this.type) {
            case 0:
                ErrorReport report = (ErrorReport) event;
                if (report == null) {
                    FlurryLogger.log(2, "StreamingErrorFrame", "Error is null, do not send the frame.");
                } else {
                    // Only uncaught reports carry their frame list into the error frame; every
                    // other type passes null.
                    List<String> frames = null;
                    boolean uncaught = "uncaught".equals(report.type);
                    if (uncaught) {
                        frames = report.frames;
                    }
                    // The severity argument is 2 for a caught throwable, 3 for an uncaught
                    // throwable, 1 when there is no throwable and the type is not "native", and 3
                    // for a native report without a throwable. The next argument is 0 without a
                    // throwable and 2 with one.
                    EventFrame errorFrame = new EventFrame(
                        new ErrorFrameData(EventFrame.frameCounter.incrementAndGet(), report.type, report.timestamp, report.name, report.message, report
                                                    .throwable == null ? "" : stackTraceOf(report.throwable), report.throwable != null && !"uncaught".equals(report.type) ? 2
                                                            : report.throwable != null && "uncaught".equals(report.type) ? 3
                                                                            : !"native".equals(report.type) ? 1 : 3, report.throwable == null ? 0 : 2, report.params,
                                        report.extras, 1, frames, "", ""));
                    CoreRegistry core = CoreRegistry.getInstance();

                    // send crash events immediately
                    if (uncaught) {
                        EventDispatcher dispatcher = core.core.hub.dispatcher;
                        if (dispatcher != null) {
                            Pipeline p = dispatcher.pipeline;
                            if (p != null) {
                                p.send(errorFrame);
                            }
                        }
                    } else {
                        EventDispatcher dispatcher = core.core.hub.dispatcher;
                        if (dispatcher != null) {
                            dispatcher.dispatch(errorFrame);
                        }
                    }
                }
                String errorMessage = report != null ? report.message : null;
                break;
            default:
                SessionEvent sessionEvent = (SessionEvent) event;
                if (sessionEvent != null) {
                    SdkInfo.getInstance();
                    // The session kind defaults to 1 and becomes 3 only when the event's info is
                    // present and marks a new session.
                    int kind = 1;
                    if (sessionEvent.info != null && sessionEvent.info.newSession) {
                        kind = 3;
                    }
                    SessionFrame frame = new SessionFrame(new SessionParams(sessionEvent.id, kind, sessionEvent.flag, sessionEvent.count));
                    CoreRegistry core = CoreRegistry.getInstance();
                    EventDispatcher dispatcher = core.core.hub.dispatcher;
                    if (dispatcher != null) {
                        dispatcher.dispatch(frame);
                    }
                }
                String sessionMessage = "SessionInfoData" + sessionEvent;
                break;
        }
    }

    /**
     * Builds a text trace with one element per line, followed by the direct cause's elements after
     * a "Caused by: " line. Deeper causes are not included, and null yields "".
     */
    private static String stackTraceOf(Throwable throwable) {
        if (throwable != null) {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement s : throwable.getStackTrace()) {
                sb.append(s);
                sb.append(Newlines.LINE_SEPARATOR);
            }
            if (throwable.getCause() != null) {
                sb.append(Newlines.LINE_SEPARATOR);
                sb.append("Caused by: ");
                for (StackTraceElement s : throwable.getCause().getStackTrace()) {
                    sb.append(s);
                    sb.append(Newlines.LINE_SEPARATOR);
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }
}
