/*
 * Holds two literal int constants, 0 and 3, which are inlined into readers at compile time.
 */
package app.resources;

public abstract class DefaultValues {
  public static final int zeroValue = 0;
  public static final int threeValue = 3;
}
