/*
 * Holds four literal int constants, rising from styleOne to styleFour, each inlined into readers.
 */
package app.resources;

public abstract class StyleIds {
  public static final int styleOne = 2132017573;

  public static final int styleTwo = 2132017602;

  public static final int styleThree = 2132017612;

  public static final int styleFour = 2132017642;
}
