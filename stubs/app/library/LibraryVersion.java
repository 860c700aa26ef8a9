package app.library;

/**
 * Stand-in for firebase-common's com.google.firebase.platforminfo.LibraryVersion, which the library
 * keeps package-private: a library name and its version.
 */
public abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
