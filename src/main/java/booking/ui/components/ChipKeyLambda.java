package booking.ui.components;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a per-index value for the lazy row.
 */
public final class ChipKeyLambda extends Lambda implements Function1 {
   final List $chipList;

   public ChipKeyLambda(List chipList) {
      super(1);
      this.$chipList = chipList;
   }

   // Reads the item at the index; no content type is given for chips
   public final Object chipKeyAt(int index) {
      // The get still throws for an index out of range, even though its result is dropped.
      $chipList.get(index);
      // Returning null gives no value for this index, so the lazy list uses its default.
      return null;
   }

   @Override
   public Object invoke(Object index) {
      return this.chipKeyAt(((Number)index).intValue());
   }
}
