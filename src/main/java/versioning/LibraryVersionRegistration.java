/*
 * Component factory that, on each create call, fetches the Context from the container and asks the
 * stored resolver for a version. It then wraps that version with the library name in a new
 * LibraryVersion.
 */
package versioning;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RealComponentContainer;

public final class LibraryVersionRegistration implements ComponentFactory {

  public final String libraryName;
  public final LibraryVersionComponents.VersionResolver<Context> resolver;

  public LibraryVersionRegistration(
      String libraryName, LibraryVersionComponents.VersionResolver<Context> resolver) {
    this.libraryName = libraryName;
    this.resolver = resolver;
  }

  @Override
  public final Object create(ComponentContainer container) {
    // The container must be a RealComponentContainer, otherwise this cast throws
    // ClassCastException.
    RealComponentContainer cont = (RealComponentContainer) container;
    Context context = cont.get(Context.class);
    // A null version makes the LibraryVersion constructor throw a NullPointerException.
    String version = resolver.resolveVersion(context);
    return new LibraryVersion(libraryName, version);
  }
}
