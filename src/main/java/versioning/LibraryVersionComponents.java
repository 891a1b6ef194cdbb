package versioning;

import android.content.Context;

import components.Component;
import components.Dependency;
import components.InstanceFactory;

/** Creates components that publish a library's name and version. */
public final class LibraryVersionComponents {

  /** Creates a {@link Component} for {@code libraryName} using the given {@code version}. */
  public static Component<?> libraryVersion(String libraryName, String version) {
    // This is built eagerly, so a null name or version fails here rather than when the component
    // is created.
    LibraryVersion info = new LibraryVersion(libraryName, version);
    Component.Builder builder = Component.builder(LibraryInfo.class);
    builder.e = 1;
    builder.factory(new InstanceFactory(info));
    return builder.build();
  }

  /**
   * Creates a {@link Component} for {@code libraryName}. The {@code resolver} will be injected
   * with {@link Context} and must resolve a version for the library.
   */
  public static Component<?> libraryVersionRegistration(
      String libraryName, VersionResolver<Context> resolver) {
    Component.Builder builder = Component.builder(LibraryInfo.class);
    builder.e = 1;
    // The declared Context dependency is what lets LibraryVersionRegistration fetch Context from
    // the container in create.
    builder.add(new Dependency(1, 0, Context.class));
    builder.factory(new LibraryVersionRegistration(libraryName, resolver));
    return builder.build();
  }

  /** A resolver for a version. */
  public interface VersionResolver<T> {

    /** Resolves a version. */
    String resolveVersion(Context context);
  }
}
