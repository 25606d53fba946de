/*
 * Holds MAX_COUNT, one shared integer constant fixed at three.
 */
package app.constants;

public abstract class Constants {
    public static final int MAX_COUNT = 3;
}
