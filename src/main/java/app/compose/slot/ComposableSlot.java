/*
 * Contract for types that expose composable content as a two-argument function.
 */
package app.compose.slot;

import kotlin.jvm.functions.Function2;

public interface ComposableSlot {
    Function2 getContent();
}
