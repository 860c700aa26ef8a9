package analytics;

/**
 * Stand-in for the analytics SDK's locale value, which is not part of this project.
 */
public final class LocaleInfo {
    public final String language;
    public final String country;

    public LocaleInfo(String language, String country) {
        this.language = language;
        this.country = country;
    }
}
