/*
 * Renders a base list layout titled "Hotdesk zone 2a". Its content is the interval layout from
 * TimeSelectorSingletons, and its click handler does nothing. The body runs unless the masked
 * flags equal 2 while the composer is skipping. Its trace key matches lambda8 in
 * TimeSelectorSingletons.
 */
package booking.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui.builders.BaseListCompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class HotdeskZoneLambda extends Lambda implements Function2 {
   public static final HotdeskZoneLambda INSTANCE = new HotdeskZoneLambda();

   HotdeskZoneLambda() {
      super(2);
   }

   public final void renderHotdeskZone(Composer $composer, int $changed) {
      if ((($changed & 11) != 2 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2069302185, $changed, -1, "com.example.feature_booking.ui.view.components.ComposableSingletons$SwpTimeSelectorComposeKt.lambda-8.<anonymous> (SwpTimeSelectorCompose.kt:407)");
         }

         // The content is fetched from the singleton on every non-skipped run, so it is whatever
         // lambda7 holds at that moment. The two nulls and the flag value are passed through as
         // given.
         BaseListCompose.BaseComposeLayout("Hotdesk zone 2a", null, null, HotdeskZoneClickLambda.INSTANCE, TimeSelectorSingletons.instance.getIntervalLayout(), $composer, 28086);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return;
         }
      } else {
         $composer.skipToGroupEnd();
      }

   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.renderHotdeskZone((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
