/*
 * Shared interval-change callback that only checks its argument. A null interval throws from
 * Kotlin's parameter check; any other interval is accepted and ignored.
 */
package booking.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.joda.time.MutableInterval;

final class IntervalChangedLambda extends Lambda implements Function1 {
   public static final IntervalChangedLambda INSTANCE = new IntervalChangedLambda();

   IntervalChangedLambda() {
      super(1);
   }

   public final void onIntervalChanged(MutableInterval it) {
      // Throws for null, naming the parameter "it".
      Intrinsics.checkNotNullParameter(it, "it");
   }

   @Override
   public Object invoke(Object interval) {
      this.onIntervalChanged((MutableInterval)interval);
      return Unit.INSTANCE;
   }
}
