/*
 * Builds a space-separated "name/version" summary in two parts. One part is fixed at construction
 * from the given set. The other is read from the registry each time summarize is called.
 */
package versioning;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LibraryVersionSummary implements VersionSummarizable {

  public final LibraryRegistry registry;
  public final String versionSummary;

  public LibraryVersionSummary(Set<LibraryInfo> libraryVersions, LibraryRegistry registry) {
    this.versionSummary = joinVersions(libraryVersions);
    this.registry = registry;
  }

  /**
   * Writes each library as name, slash and version, in the set's iteration order, with one space
   * between entries and none at the end. For a/1 and b/2 the result is "a/1 b/2".
   */
  public static String joinVersions(Set<LibraryInfo> libraries) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<LibraryInfo> i = libraries.iterator(); i.hasNext(); ) {
      LibraryInfo info = i.next();
      builder.append(info.getLibraryName());
      builder.append('/');
      builder.append(info.getVersion());
      if (i.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  @Override
  public final String summarize() {
    LibraryRegistry registry = this.registry;
    Set<LibraryInfo> libraryVersions;
    synchronized (registry.libraries) {
      libraryVersions = Collections.unmodifiableSet(registry.libraries);
    }
    // With no registered libraries, the fixed summary is returned as it is, without a trailing
    // space.
    if (libraryVersions.isEmpty()) {
      return versionSummary;
    }
    StringBuilder builder = new StringBuilder().append(versionSummary).append(' ');
    // The registry is read again, so libraries registered meanwhile are included.
    Set<LibraryInfo> registered;
    synchronized (registry.libraries) {
      // The copy is made while holding the registry set's lock, and LinkedHashSet keeps the
      // registry's iteration order. With fixed summary "a/1" and registry {b/2} the result is "a/1
      // b/2".
      registered = Collections.unmodifiableSet(new LinkedHashSet<>(registry.libraries));
    }
    return builder.append(joinVersions(registered)).toString();
  }
}
