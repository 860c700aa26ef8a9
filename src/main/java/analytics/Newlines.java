/*
 * Holds the platform line separator, read once from system properties.
 */
package analytics;

public final class Newlines {
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
