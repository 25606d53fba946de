/*
 * Lays out a full-width horizontal lazy row of chips, one per element of chipList. Each chip is
 * rendered by ChipItemLambda, takes its selection from selectedChips and sends its clicks to
 * onChipStateChanged. The work sits inside a restart group. When the composer hands back a scope
 * at the end, a lambda is registered that calls this function again with the same arguments, so
 * the row can be recomposed on its own.
 */
package booking.ui.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public abstract class SwpChipComposeKt {
   public static final void SwpChipCompose(List chipList, Set selectedChips, Function1 onChipStateChanged, Composer composer, int $changed) {
      // chipList and the callback are checked for null, but selectedChips is not; a null set
      // renders every chip unselected.
      Intrinsics.checkNotNullParameter(chipList, "chipList");
      Intrinsics.checkNotNullParameter(onChipStateChanged, "onChipStateChanged");
      // Everything emitted here lies between this start and endRestartGroup below, so the pair
      // must stay balanced on every path.
      Composer $composer = composer.startRestartGroup(-1837436726);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1837436726, $changed, -1, "com.example.feature_booking.ui.view.components.SwpChipCompose (SwpChipCompose.kt:22)");
      }

      final class ChipRowContent extends Lambda implements Function1 {
         ChipRowContent() {
            super(1);
         }

         public final void addChips(LazyListScope $this$LazyRow) {
            Intrinsics.checkNotNullParameter($this$LazyRow, "$this$LazyRow");
            // Copies the captured parameters into locals for the item lambdas below.
            final List $chipList = chipList;
            final Set $selectedChips = selectedChips;
            final Function1 $onChipStateChanged = onChipStateChanged;
            // The count is read when the row's content is built. ChipKeyLambda gives a null
            // content type for each index. The same list is passed as both tag source and item
            // list, so the label and the selection lookup always refer to the same element.
            $this$LazyRow.items($chipList.size(), null, new ChipKeyLambda($chipList), (Function4) ComposableLambdaKt.composableLambdaInstance(-1091073711, true, new ChipItemLambda($chipList, $selectedChips, $chipList, $onChipStateChanged)));
         }

         @Override
         public Object invoke(Object scope) {
            this.addChips((LazyListScope)scope);
            return Unit.INSTANCE;
         }
      }

      // A new content lambda is created on each run, capturing the current arguments.
      LazyDslKt.LazyRow(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), null, null, false, null, null, null, false, new ChipRowContent(), $composer, 6, 254);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      // Returns null when nothing needs a restart, and then no restart lambda is registered.
      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         final class RecomposeLambda extends Lambda implements Function2 {
            RecomposeLambda() {
               super(2);
            }

            public final void renderChipList(Composer restartComposer, int changed) {
               // Re-enters with the original arguments. The low bit is set on the original flags
               // before they pass through updateChangedFlags.
               SwpChipCompose(chipList, selectedChips, onChipStateChanged, restartComposer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
            }

            @Override
            public Object invoke(Object restartComposer, Object changed) {
               this.renderChipList((Composer)restartComposer, ((Number)changed).intValue());
               return Unit.INSTANCE;
            }
         }
         scope.updateScope(new RecomposeLambda());
      }

   }
}
