package booking.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import n0.h_2;

import org.joda.time.DateTime;
import org.joda.time.MutableInterval;

/**
 * Renders the time selector inside a BaseComposeLayout scope with an empty interval starting now.
 */
final class IntervalLayoutLambda extends Lambda implements Function3 {
   public static final IntervalLayoutLambda INSTANCE = new IntervalLayoutLambda();

   IntervalLayoutLambda() {
      super(3);
   }

   public final void renderIntervalLayout(h_2 $this$BaseComposeLayout, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$BaseComposeLayout, "$this$BaseComposeLayout");
      // If the caller gave no state for the scope (bits 14 all zero), asking the composer gives 4
      // for changed and 2 for unchanged.
      if ((($changed & 14) == 0)) {
         $changed |= $composer.changed($this$BaseComposeLayout) ? 4 : 2;
      }

      // Mask 91 covers the scope and composer bits; 18 means everything is unchanged, so the call
      // can be skipped.
      if ((($changed & 91) != 18 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(632217973, $changed, -1, "com.example.feature_booking.ui.view.components.ComposableSingletons$SwpTimeSelectorComposeKt.lambda-7.<anonymous> (SwpTimeSelectorCompose.kt:408)");
         }

         // DateTime.now() is called twice, so the two ends may differ by a few milliseconds. The
         // scope's change bits are kept (& 14) and OR'd with fixed flags for the constant
         // arguments.
         SwpTimeSelectorComposeKt.swpTimeSelector($this$BaseComposeLayout, new MutableInterval(DateTime.now(), DateTime.now()), null, null, IntervalChangedLambda.INSTANCE, $composer, $changed & 14 | 24640, 6);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return;
         }
      } else {
         $composer.skipToGroupEnd();
      }

   }

   @Override
   public Object invoke(Object scope, Object composer, Object changed) {
      this.renderIntervalLayout((h_2)scope, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
