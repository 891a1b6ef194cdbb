/*
 * A final class with no fields whose only members are equals and hashCode overrides.
 */
package app.encoders;

public final class ValueHolderB {
  @Override
  public boolean equals(Object obj) {
    throw null;
  }

  @Override
  public int hashCode() {
    throw null;
  }
}
