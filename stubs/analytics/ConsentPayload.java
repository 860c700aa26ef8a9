package analytics;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's consent parameters, which are not part of this project.
 */
public final class ConsentPayload extends BaseParams {
    public final boolean inScope;
    public final Map<String, String> consentStrings;

    public ConsentPayload(boolean inScope, Map<String, String> consentStrings) {
        this.inScope = inScope;
        this.consentStrings = consentStrings;
    }
}
