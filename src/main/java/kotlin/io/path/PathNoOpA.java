/*
 * Offers one static method whose empty body returns at once without effect.
 */
package kotlin.io.path;

public final class PathNoOpA {

  public static final void doNothing() {
  }
}
