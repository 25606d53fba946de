/*
 * Renders the time selector inside the column scope BaseComposeLayout provides. It seeds the
 * selector with an interval that starts and ends at the current time, and with
 * IntervalChangedLambda, which ignores changes. The scope's change state is folded into the flags
 * before the skip decision, and the same scope bits are forwarded to SwpTimeSelectorCompose. Its
 * trace key matches lambda7 in TimeSelectorSingletons, which HotdeskZoneLambda hands to its layout
 * as content.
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
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import booking.ui.components.JavaCompose;
import coil.request.ImageRequest;
import kotlin.collections.CollectionsKt;
import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import org.joda.time.DateTime;
import org.joda.time.MutableInterval;

final class IntervalLayoutLambda extends Lambda implements Function3 {
   public static final IntervalLayoutLambda INSTANCE = new IntervalLayoutLambda();

   IntervalLayoutLambda() {
      super(3);
   }

   public final void renderIntervalLayout(ColumnScope $this$BaseComposeLayout, Composer $composer, int $changed) {
      // A null column scope throws before any composer work is done.
      Intrinsics.checkNotNullParameter($this$BaseComposeLayout, "$this$BaseComposeLayout");
      // The composer is asked only when the caller left the scope slot empty: 4 records a changed
      // scope, 2 an unchanged one.
      if ((($changed & 14) == 0)) {
         $changed |= $composer.changed($this$BaseComposeLayout) ? 4 : 2;
      }

      // The selector is skipped only when the masked flags equal 18 and the composer allows
      // skipping. A changed scope always re-runs it.
      if ((($changed & 91) != 18 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(632217973, $changed, -1, "com.example.feature_booking.ui.view.components.ComposableSingletons$SwpTimeSelectorComposeKt.lambda-7.<anonymous> (SwpTimeSelectorCompose.kt:408)");
         }

         // Start and end come from two separate now() calls, so the interval has no length or
         // almost none. Each non-skipped run builds a fresh interval at the new current time. Only
         // the scope bits ($changed & 14) are forwarded, combined with a fixed value.
         SwpTimeSelectorComposeKt.SwpTimeSelectorCompose($this$BaseComposeLayout, new MutableInterval(DateTime.now(), DateTime.now()), null, null, IntervalChangedLambda.INSTANCE, $composer, $changed & 14 | 24640, 6);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return;
         }
      } else {
         // On a skipped run, the selector shown last time, and its interval, stay as they were.
         $composer.skipToGroupEnd();
      }

   }

   @Override
   public Object invoke(Object scope, Object composer, Object changed) {
      // Unboxes the three Function3 arguments. A value of another type fails the cast with
      // ClassCastException.
      this.renderIntervalLayout((ColumnScope)scope, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
