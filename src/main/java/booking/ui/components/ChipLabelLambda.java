package booking.ui.components;

import C0.b1_2;
import C0.s0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;

import com.mitanix.component_booking.data.json.entity.Tag;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

/**
 * Chip text showing the tag name; white when selected, signature colour otherwise.
 */
final class ChipLabelLambda extends Lambda implements Function2 {
   final Tag $tag;
   final boolean $selected;

   ChipLabelLambda(Tag tag, boolean selected) {
      super(2);
      this.$tag = tag;
      this.$selected = selected;
   }

   public final void renderChipLabel(Composer composer, int $changed) {
      // A masked state of exactly 2 on a composer that can skip means the label is unchanged and
      // is skipped.
      if ((($changed & 11) != 2 || !composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(857918625, $changed, -1, "com.example.feature_booking.ui.view.components.SwpChipCompose.<anonymous>.<anonymous>.<anonymous> (SwpChipCompose.kt:37)");
         }

         String name = this.$tag.getName();
         TextStyle style = s0_2.a.c(composer, s0_2.b).b();
         long textColor;
         // Each branch opens its own replaceable group with a distinct key so that switching
         // selection swaps the slot contents cleanly.
         if (this.$selected) {
            composer.startReplaceableGroup(1286626796);
            textColor = ThemeKt.getSwpColors(composer, 0).getColorWhite(composer, SwpColorsRes.ZERO);
         } else {
            composer.startReplaceableGroup(1286626822);
            textColor = ThemeKt.getSwpColors(composer, 0).getColorSignature(composer, SwpColorsRes.ZERO);
         }

         // Closes whichever group the branch opened; both paths must reach this line to keep the
         // groups balanced.
         composer.endReplaceableGroup();
         b1_2.b(name, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return;
         }
      } else {
         composer.skipToGroupEnd();
      }

   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.renderChipLabel((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
