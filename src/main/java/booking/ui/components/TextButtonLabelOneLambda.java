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
 * Label content for a text button, showing the first button label in the Second4Text colour.
 */
final class TextButtonLabelOneLambda extends Lambda implements Function3 {
   public static final TextButtonLabelOneLambda INSTANCE = new TextButtonLabelOneLambda();

   TextButtonLabelOneLambda() {
      super(3);
   }

   public final void renderTextButtonLabelOne(H_2 $this$TextButton, Composer $composer, int $changed) {
      // The scope receiver must be non-null; a null throws before any drawing starts.
      Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
      // Mask 81 covers the state bits of both the scope and the composer; 16 means neither
      // changed, which allows a skip.
      if ((($changed & 81) != 16 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-486811497, $changed, -1, "com.example.feature_booking.ui.view.components.ComposableSingletons$SwpTimeSelectorComposeKt.lambda-3.<anonymous> (SwpTimeSelectorCompose.kt:319)");
         }

         // The mask 65530 marks which of the many optional text parameters take their defaults, so
         // only the text, colour and style given here apply.
         b1_2.b(StringResources_androidKt.stringResource(BookingStrings.firstButtonLabel, $composer, 0), null, ThemeKt.getSwpColors($composer, 0).getColorSecond4Text($composer, SwpColorsRes.ZERO), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, s0_2.a.c($composer, s0_2.b).b(), $composer, 0, 0, 65530);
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
      this.renderTextButtonLabelOne((H_2)scope, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
