package app.library;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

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
  public static Component<?> createVersionComponent(String libraryName, String version) {
    // The value is built up front, so a null name or version throws here, at registration, rather
    // than at lookup.
    LibraryVersionValue value = new LibraryVersionValue(libraryName, version);
    Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
    builder.factory(container -> value);
    return builder.build();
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
  public static Component<?> createExtractorComponent(
      String libraryName, VersionNameExtractor<Context> extractor) {
    Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
    // Declares the Context dependency that LibraryVersionComponent later fetches from the
    // container; without it that lookup has nothing declared to resolve.
    builder.add(Dependency.required(Context.class));
    // Name and extractor are stored without null checks; a null name fails only once the factory
    // builds a LibraryVersionValue.
    builder.factory(new LibraryVersionComponent(libraryName, extractor));
    return builder.build();
  }
}
