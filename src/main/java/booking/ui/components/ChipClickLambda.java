/*
 * Forwards a chip click to the caller's onChipStateChanged callback, passing the chip item at the
 * captured index. The Function0 invoke runs the click and returns Unit.
 */
package booking.ui.components;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ChipClickLambda extends Lambda implements Function0 {
   final Function1 $onChipStateChanged;
   final List $chipItems;
   final int $index;

   ChipClickLambda(Function1 onChipStateChanged, List chipItems, int index) {
      super(0);
      this.$onChipStateChanged = onChipStateChanged;
      this.$chipItems = chipItems;
      this.$index = index;
   }

   public final void invokeOnChipClick() {
      // The item is read from the list when the click happens, not when this lambda is built. An
      // index past the list's end throws.
      $onChipStateChanged.invoke($chipItems.get($index));
   }

   @Override
   public Object invoke() {
      this.invokeOnChipClick();
      return Unit.INSTANCE;
   }
}
