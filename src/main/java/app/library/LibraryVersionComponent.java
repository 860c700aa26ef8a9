package app.library;

import android.content.Context;

import o7.x_2;

public final class LibraryVersionComponent implements o7.e_2 {

  public final String libraryName;
  public final LibraryComponents.VersionNameExtractor<Context> extractor;

  public LibraryVersionComponent(String libraryName, LibraryComponents.VersionNameExtractor<Context> extractor) {
    this.libraryName = libraryName;
    this.extractor = extractor;
  }

  @Override
  public final Object a(o7.c_2 container) {
    // The Context is fetched from the container each time the component is created, so the
    // extractor runs on every call, not once.
    x_2 component = (x_2) container;
    return new LibraryVersionValue(libraryName,
              extractor.extract(component.b(Context.class)));
  }
}
