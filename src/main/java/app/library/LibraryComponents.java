package app.library;

import android.content.Context;

import o7.n;

public class LibraryComponents {

  /**
   * Extracts a library version from a value.
   *
   * @param <T> the type of the value, usually {@link Context}.
   */
  public interface VersionNameExtractor<T> {

    /**
     * Extracts library version.
     */
    String extract(T context);
  }

  /**
   * Create a component for the library that registers a given known version.
   *
   * @param libraryName the name of the library.
   * @param version the version of the library.
   * @return a component for a library.
   */
  public static o7.b_2<?> createVersionComponent(String libraryName, String version) {
    // The value is built up front, so a null name or version throws here, at registration, rather
    // than at lookup.
    LibraryVersionValue value = new LibraryVersionValue(libraryName, version);
    o7.b_2.b_3 builder = o7.b_2.a(LibraryVersion.class);
    builder.d = 1;
    builder.e = new o7.a_2(value);
    return builder.b();
  }

  /**
   * Create a component for the library that registers a dynamically calculated version.
   *
   * <p>The version is computed by the extractor from the {@link Context}.
   *
   * @param libraryName the name of the library.
   * @param extractor a extractor of the library version.
   * @return a component for a library.
   */
  public static o7.b_2<?> createExtractorComponent(
      String libraryName, VersionNameExtractor<Context> extractor) {
    o7.b_2.b_3 builder = o7.b_2.a(LibraryVersion.class);
    builder.d = 1;
    // Declares the Context dependency that LibraryVersionComponent later fetches from the
    // container; without it that lookup has nothing declared to resolve.
    builder.a(new n(Context.class, 1, 0));
    // Name and extractor are stored without null checks; a null name fails only once the factory
    // builds a LibraryVersionValue.
    builder.e = new LibraryVersionComponent(libraryName, extractor);
    return builder.b();
  }
}
