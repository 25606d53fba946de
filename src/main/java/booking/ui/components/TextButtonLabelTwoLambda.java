package booking.ui.components;

import C0.b1_2;
import C0.s0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import n0.H_2;

import res.BookingStrings;

import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

/**
 * Label content for a text button using the second button label; otherwise the same as
 * TextButtonLabelOneLambda.
 */
final class TextButtonLabelTwoLambda extends Lambda implements Function3 {
   public static final TextButtonLabelTwoLambda INSTANCE = new TextButtonLabelTwoLambda();

   TextButtonLabelTwoLambda() {
      super(3);
   }

   public final void renderTextButtonLabelTwo(H_2 $this$TextButton, Composer $composer, int $changed) {
      // A null scope receiver throws here, before the composer is touched.
      Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
      // Skipping is allowed only when the masked state equals 16 and the composer reports it can
      // skip.
      if ((($changed & 81) != 16 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(161781273, $changed, -1, "com.example.feature_booking.ui.view.components.ComposableSingletons$SwpTimeSelectorComposeKt.lambda-4.<anonymous> (SwpTimeSelectorCompose.kt:328)");
         }

         // The default mask 65530 leaves every optional text argument at its default apart from
         // colour and style.
         b1_2.b(StringResources_androidKt.stringResource(BookingStrings.secondButtonLabel, $composer, 0), null, ThemeKt.getSwpColors($composer, 0).getColorSecond4Text($composer, SwpColorsRes.ZERO), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, s0_2.a.c($composer, s0_2.b).b(), $composer, 0, 0, 65530);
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
      this.renderTextButtonLabelTwo((H_2)scope, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
