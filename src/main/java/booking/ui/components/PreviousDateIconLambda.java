/*
 * Draws the left-arrow icon, described as "Previous date", in the theme's signature color. The
 * body runs unless the masked change flags equal 2 while the composer is skipping, in which case
 * the group is skipped. Its trace key matches lambda1 in TimeSelectorSingletons.
 */
package booking.ui.components;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowLeftKt;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

final class PreviousDateIconLambda extends Lambda implements Function2 {
   /**
    * Single instance, wrapped once by TimeSelectorSingletons.
    */
   public static final PreviousDateIconLambda INSTANCE = new PreviousDateIconLambda();

   PreviousDateIconLambda() {
      super(2);
   }

   public final void renderPreviousIcon(Composer $composer, int $changed) {
      if ((($changed & 11) != 2 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1252458519, $changed, -1, "com.example.feature_booking.ui.view.components.ComposableSingletons$SwpTimeSelectorComposeKt.lambda-1.<anonymous> (SwpTimeSelectorCompose.kt:114)");
         }

         // The color is read from the theme on each non-skipped run, so a theme change shows on
         // the next recomposition.
         JavaCompose.icon(KeyboardArrowLeftKt.getKeyboardArrowLeft(Icons.Filled.INSTANCE), "Previous date", Modifier.Companion, ThemeKt.getSwpColors($composer, 0).getColorSignature($composer, SwpColorsRes.stable), $composer, 0);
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
      // Unboxes composer and flags, then returns Unit as the Function2 result.
      this.renderPreviousIcon((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
