package analytics;

/**
 * Stand-in for the analytics SDK's kinds of reported id, which are not part of this project.
 */
public enum ReportedId {
    AndroidInstallationId
}
