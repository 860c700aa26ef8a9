package analytics;

/**
 * Stand-in for the analytics SDK's provider of session info, which is not part of this project.
 */
public class ConfigBus extends ProviderBase<SessionInfo> {
    public ConfigBus() {
        super("ConfigBus");
    }
}
