/*
 * Holds two literal int constants with adjacent values, 2131427335 and 2131427336.
 */
package app.resources;

public abstract class AnimationIds {
  public static final int animationEnterId = 2131427335;

  public static final int animationExitId = 2131427336;
}
