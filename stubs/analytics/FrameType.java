package analytics;

/**
 * Stand-in for the analytics SDK's frame types, which are not part of this project: the three
 * StateFrame names, and one per frame class for the others.
 */
public enum FrameType {
    CCPA_DELETION,
    APP_STATE,
    FLUSH_FRAME,
    ORIGIN_ATTRIBUTE,
    ERROR,
    SESSION,
    LAUNCH_OPTIONS,
    REPORTED_ID,
    CONSENT,
    LIFECYCLE,
    PLAIN,
    BOOLEAN
}
