/*
 * Holds one literal int constant, copied into each reading class when that class is compiled.
 */
package app.resources;

public abstract class LayoutIds {
  public static final int layoutId = 2131296259;
}
