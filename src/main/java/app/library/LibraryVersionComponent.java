/*
 * Component factory that reads the Android Context from the container when asked and builds a
 * LibraryVersionValue from the stored library name and the version the extractor derives from that
 * Context.
 */
package app.library;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {

  public final String libraryName;
  public final LibraryComponents.VersionNameExtractor<Context> extractor;

  public LibraryVersionComponent(String libraryName, LibraryComponents.VersionNameExtractor<Context> extractor) {
    this.libraryName = libraryName;
    this.extractor = extractor;
  }

  @Override
  public final Object create(ComponentContainer container) {
    // If the extractor returns null, the LibraryVersionValue constructor throws
    // NullPointerException.
    return new LibraryVersionValue(libraryName,
              extractor.extract(container.get(Context.class)));
  }
}
