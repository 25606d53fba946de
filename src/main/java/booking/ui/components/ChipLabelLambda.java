/*
 * Draws a chip's label from the Tag's name in body-medium typography. The text is white when
 * selected and the signature color otherwise. Its trace key matches the key ChipItemLambda uses
 * when wrapping it.
 */
package booking.ui.components;

import androidx.compose.material3.MaterialTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.mitanix.component_booking.data.json.entity.Tag;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

final class ChipLabelLambda extends Lambda implements Function2 {
   final Tag $tag;
   /**
    * ChipItemLambda passes a fresh instance on each of its runs, so a new selection state arrives
    * as a new capture.
    */
   final boolean $selected;

   ChipLabelLambda(Tag tag, boolean selected) {
      super(2);
      this.$tag = tag;
      this.$selected = selected;
   }

   public final void renderChipLabel(Composer composer, int $changed) {
      // The label is emitted unless the masked flags equal 2 while the composer is skipping.
      if ((($changed & 11) != 2 || !composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(857918625, $changed, -1, "com.example.feature_booking.ui.view.components.SwpChipCompose.<anonymous>.<anonymous>.<anonymous> (SwpChipCompose.kt:37)");
         }

         String name = this.$tag.getName();
         TextStyle style = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodyMedium();
         long textColor;
         if (this.$selected) {
            // Each branch opens its own replaceable group with a distinct key, and the single end
            // call below closes whichever one was opened. Flipping selection therefore swaps the
            // color lookup's group instead of misaligning composition state.
            composer.startReplaceableGroup(1286626796);
            textColor = ThemeKt.getSwpColors(composer, 0).getColorWhite(composer, SwpColorsRes.stable);
         } else {
            composer.startReplaceableGroup(1286626822);
            textColor = ThemeKt.getSwpColors(composer, 0).getColorSignature(composer, SwpColorsRes.stable);
         }

         composer.endReplaceableGroup();
         // Name, color and style are all taken from the current run.
         JavaCompose.text(name, Modifier.Companion, textColor, 0.0F, null, 0, 0, style, composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return;
         }
      } else {
         // A skipped run keeps the text drawn last time.
         composer.skipToGroupEnd();
      }

   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.renderChipLabel((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
