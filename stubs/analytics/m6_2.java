package analytics;

/**
 * Stand-in for the analytics SDK's settings, which are not part of this project: one instance
 * holding one SettingValue per setting MyChatApplication copies in.
 */
public final class m6_2 {
    public static m6_2 instance;
    public final SettingValue a = new SettingValue();
    public final SettingValue b = new SettingValue();
    public final SettingValue c = new SettingValue();
    public final SettingValue d = new SettingValue();
    public final SettingValue e = new SettingValue();
    public final SettingValue f = new SettingValue();
    public final SettingValue g = new SettingValue();
    public final SettingValue h = new SettingValue();
    public final SettingValue i = new SettingValue();
    public final SettingValue j = new SettingValue();
    public final SettingValue k = new SettingValue();
    public final SettingValue l = new SettingValue();
    public final SettingValue n = new SettingValue();
    public final SettingValue o = new SettingValue();
    public final SettingValue p = new SettingValue();

    public static synchronized m6_2 a() {
        if (instance == null) {
            instance = new m6_2();
        }
        return instance;
    }
}
