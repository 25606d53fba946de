package booking.ui.components;

import C0.b1_2;
import C0.s0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import n0.H_2;

import res.BookingStrings;

import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

/**
 * Styled label showing the first button label, the mirror of TextButtonStyledOneLambda.
 */
final class TextButtonStyledTwoLambda extends Lambda implements Function3 {
   public static final TextButtonStyledTwoLambda INSTANCE = new TextButtonStyledTwoLambda();

   TextButtonStyledTwoLambda() {
      super(3);
   }

   public final void renderTextButtonStyledTwo(H_2 $this$TextButton, Composer $composer, int $changed) {
      // Throws on a null scope receiver.
      Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
      // Only an unchanged state (masked value 16) on a composer that can skip leads to
      // skipToGroupEnd.
      if ((($changed & 81) != 16 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1272204866, $changed, -1, "com.example.feature_booking.ui.view.components.ComposableSingletons$SwpTimeSelectorComposeKt.lambda-6.<anonymous> (SwpTimeSelectorCompose.kt:396)");
         }

         // The label and style are resolved first and then passed to the text call.
         String label = StringResources_androidKt.stringResource(BookingStrings.firstButtonLabel, $composer, 0);
         TextStyle style = s0_2.a.c($composer, s0_2.b).b();
         // Only the text, colour and style are supplied; the 65530 mask defaults the rest.
         b1_2.b(label, null, ThemeKt.getSwpColors($composer, 0).getColorSecond4Text($composer, SwpColorsRes.ZERO), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, $composer, 0, 0, 65530);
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
      this.renderTextButtonStyledTwo((H_2)scope, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
