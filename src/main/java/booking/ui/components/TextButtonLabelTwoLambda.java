/*
 * Draws button text from the string resource BookingStrings.secondButtonLabel, in body-medium
 * typography and the theme's Second4Text color. The text is emitted unless the masked change flags
 * equal 16 while the composer is skipping; in that case the group is skipped.
 * TimeSelectorSingletons wraps the single instance as lambda4, using the same key this class
 * traces with.
 */
package booking.ui.components;


import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;
import booking.ui.components.JavaCompose;
import coil.request.ImageRequest;
import kotlin.collections.CollectionsKt;


import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import res.BookingStrings;

import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

final class TextButtonLabelTwoLambda extends Lambda implements Function3 {
   /**
    * The only instance used. It holds no fields, so every use renders the same label.
    */
   public static final TextButtonLabelTwoLambda INSTANCE = new TextButtonLabelTwoLambda();

   TextButtonLabelTwoLambda() {
      super(3);
   }

   /**
    * The row scope comes from the enclosing TextButton. It is null-checked, and no row-specific
    * layout is applied.
    */
   public final void renderTextButtonLabelTwo(RowScope $this$TextButton, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
      // Bits outside mask 81 do not affect this choice. For example, flags of 16 on a skipping
      // composer skip, while 17, or any non-skipping composer, runs the body.
      if ((($changed & 81) != 16 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            // This trace key equals the key TimeSelectorSingletons passes when wrapping this
            // lambda, so traces line up with that wrapper.
            ComposerKt.traceEventStart(161781273, $changed, -1, "com.example.feature_booking.ui.view.components.ComposableSingletons$SwpTimeSelectorComposeKt.lambda-4.<anonymous> (SwpTimeSelectorCompose.kt:328)");
         }

         // The label is resolved through stringResource on each run, so it follows the current
         // resource configuration. Color and style are also read from the theme at that moment.
         JavaCompose.text(StringResources_androidKt.stringResource(BookingStrings.secondButtonLabel, $composer, 0), Modifier.Companion, ThemeKt.getSwpColors($composer, 0).getColorSecond4Text($composer, SwpColorsRes.stable), 0.0F, null, 0, 0, MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).getBodyMedium(), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return;
         }
      } else {
         // A skipped run keeps the text emitted last time.
         $composer.skipToGroupEnd();
      }

   }

   @Override
   public Object invoke(Object scope, Object composer, Object changed) {
      // Casts the three Function3 arguments; a mismatched type fails with ClassCastException.
      this.renderTextButtonLabelTwo((RowScope)scope, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
