/*
 * Provider base for state events, named "CcpaProvider".
 */
package analytics;

public final class CcpaProvider extends ProviderBase<StateEvent> {

    public CcpaProvider() {
        super("CcpaProvider");
    }
}
