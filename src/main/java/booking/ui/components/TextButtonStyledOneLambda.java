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
 * Styled button label that shows the second button label; it pairs with TextButtonStyledTwoLambda,
 * which shows the first label.
 */
final class TextButtonStyledOneLambda extends Lambda implements Function3 {
   public static final TextButtonStyledOneLambda INSTANCE = new TextButtonStyledOneLambda();

   TextButtonStyledOneLambda() {
      super(3);
   }

   public final void renderTextButtonStyledOne(H_2 $this$TextButton, Composer $composer, int $changed) {
      // Rejects a null scope receiver before any composition work is done.
      Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
      // Mask 81 checks the change bits of the scope and composer; exactly 16 together with
      // getSkipping means the content is unchanged.
      if ((($changed & 81) != 16 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1458416249, $changed, -1, "com.example.feature_booking.ui.view.components.ComposableSingletons$SwpTimeSelectorComposeKt.lambda-5.<anonymous> (SwpTimeSelectorCompose.kt:395)");
         }

         // The string and style are read before the text call so that both lookups happen in the
         // same order on every composition.
         String label = StringResources_androidKt.stringResource(BookingStrings.secondButtonLabel, $composer, 0);
         TextStyle style = s0_2.a.c($composer, s0_2.b).b();
         // 65530 tells the text call which trailing parameters to default; the colour and style
         // slots are the ones supplied here.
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
      this.renderTextButtonStyledOne((H_2)scope, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
