package analytics;

/**
 * Stand-in for the analytics SDK's holder of one setting (the fields of m6_2), which is not part
 * of this project. l() sets the value; a() marks it applied; r is a flag MyChatApplication sets on
 * one setting.
 */
public final class SettingValue {
    public volatile Object value;
    public volatile boolean applied;
    public volatile boolean r;

    public void l(Object newValue) {
        value = newValue;
    }

    public void a() {
        applied = true;
    }
}
