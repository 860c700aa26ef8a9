package analytics;

/**
 * Stand-in for the analytics SDK's value codec (obfuscated a2), which is not part of this project:
 * the codec z1_2 uses for the value itself, after its name and version header.
 */
public interface a2_2<T> extends y1_2<T> {
}
