/*
 * Single-method callback that hands one int value to its receiver.
 */
package app.device;

public interface IntCallback { void accept(int i); }
