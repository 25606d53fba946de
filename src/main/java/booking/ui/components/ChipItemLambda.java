/*
 * Renders one FilterChip in a lazy row for the item at a given index. It reads the Tag for the
 * label and decides selection by looking up the matching item in the selected set. It then builds
 * the shape, padding and theme colors, sends clicks to ChipClickLambda and draws the label with
 * ChipLabelLambda. Compose change flags decide whether the body runs or the group is skipped. Its
 * trace key matches the key SwpChipComposeKt uses when wrapping it.
 */
package booking.ui.components;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SelectableChipColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.mitanix.component_booking.data.json.entity.Tag;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;


import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

public final class ChipItemLambda extends Lambda implements Function4 {
   /**
    * Source of the Tag shown on each chip, indexed in step with $chipItems.
    */
   final List $chipList;
   final Set $selectedChips;
   /**
    * Items looked up in $selectedChips and handed to the callback on click. SwpChipComposeKt
    * passes the same list here as for $chipList.
    */
   final List $chipItems;
   final Function1 $onChipStateChanged;

   public ChipItemLambda(List chipList, Set selectedChips, List chipItems, Function1 onChipStateChanged) {
      super(4);
      this.$chipList = chipList;
      this.$selectedChips = selectedChips;
      this.$chipItems = chipItems;
      this.$onChipStateChanged = onChipStateChanged;
   }

   public final void renderChipItem(LazyItemScope $this$itemsIndexed, int index, Composer composer, int $changed) {
      // The composer is asked about the scope only if the caller left its slot under mask 14
      // empty: 4 records a change, 2 records none. The index is handled the same way below, with
      // 32 or 16 under mask 112.
      if ((($changed & 14) == 0)) {
         $changed |= composer.changed($this$itemsIndexed) ? 4 : 2;
      }

      if ((($changed & 112) == 0)) {
         $changed |= composer.changed(index) ? 32 : 16;
      }

      // With scope and index both unchanged, their slots hold 2 and 16. The chip is left as it was
      // only when the masked value equals 146 and the composer allows skipping.
      if ((($changed & 731) != 146 || !composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1091073711, $changed, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:183)");
         }

         final Tag tag = (Tag)$chipList.get(index);
         final Set selectedChips = $selectedChips;
         // A null selected set means no chip is selected. Otherwise selection is membership of the
         // item at the same index: items [a, b] with set {b} selects only index 1.
         final boolean selected = selectedChips != null && selectedChips.contains($chipItems.get(index));
         // The same 16 feeds both the shape and the third padding value, so changing it moves
         // both.
         float spacing = 16;
         RoundedCornerShape shape = JavaCompose.roundedCornerShape(spacing);
         Modifier modifier = JavaCompose.padding(Modifier.Companion, 0.0F, 0.0F, spacing, 0.0F);
         SwpColorsRes swpColors = ThemeKt.getSwpColors(composer, 0);
         int stability = SwpColorsRes.stable;
         long white = swpColors.getColorWhite(composer, stability);
         long signature = ThemeKt.getSwpColors(composer, 0).getColorSignature(composer, stability);
         // Colors are passed in the order white, signature, signature, white. The signature read
         // on the line above and the one read inline come from the same theme lookup.
         SelectableChipColors chipColors = JavaCompose.filterChipColors(white, ThemeKt.getSwpColors(composer, 0).getColorSignature(composer, stability), signature, ThemeKt.getSwpColors(composer, 0).getColorWhite(composer, stability), composer, 0);
         // A new ChipClickLambda capturing this index is built on each run. The label lambda's key
         // matches the trace key inside ChipLabelLambda.
         ChipKt.FilterChip(selected, new ChipClickLambda($onChipStateChanged, $chipItems, index), (Function2) ComposableLambdaKt.composableLambda(composer, 857918625, true, new ChipLabelLambda(tag, selected)), modifier, false, null, null, shape, chipColors, null, null, null, composer, 3456, 6, 2672);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return;
         }
      } else {
         // On a skipped run, the chip emitted last time stays in place.
         composer.skipToGroupEnd();
      }

   }

   @Override
   public Object invoke(Object scope, Object index, Object composer, Object changed) {
      // Unboxes the Function4 arguments. A value of another type fails the cast with
      // ClassCastException.
      this.renderChipItem((LazyItemScope)scope, ((Number)index).intValue(), (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
