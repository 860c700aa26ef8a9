/*
 * Provider base for consent data, named "ConsentProvider".
 */
package analytics;

import consent.ConsentData;

public final class ConsentProvider extends ProviderBase<ConsentData> {

    public ConsentProvider() {
        super("ConsentProvider");
    }
}
