/*
 * Declares a key type that overrides only hashCode and equals.
 */
package app.encoders;

public final class PlaceholderKey {
  @Override
  public final int hashCode() {
    throw null;
  }

  @Override
  public final boolean equals(final Object o) {
    throw null;
  }
}
