package app.camera;

import C0.b1_2;
import C0.k0_2;
import C0.s0_2;

import Df.s_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.jvm.functions.Function3;

import n0.H_2;

import p1.j_2;

import pf.L_2;

import app.resources.AccessIcons;
import app.resources.StringIds;

import theme.SwpColors;
import app.theme.ThemeKt;

final class PreviousDateButtonLambda extends Df.u_2 implements Function3 {
   public static final PreviousDateButtonLambda INSTANCE = new PreviousDateButtonLambda();

   PreviousDateButtonLambda() {
      super(3);
   }

   public final void content(H_2 $this$OutlinedButton, Composer $composer, int $changed) {
      s_2.h($this$OutlinedButton, "$this$OutlinedButton");
      // Skips only when the changed bits say the inputs are unchanged and the composer allows
      // skipping; otherwise the content is emitted again.
      if ((($changed & 81) != 16) || !$composer.r()) {
         if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.S(-2146845842, $changed, -1, "com.exampleco.component_access.ui.view.compose.ComposableSingletons$CapturedImagePreviewKt.lambda-1.<anonymous> (CapturedImagePreview.kt:70)");
         }

         b1.d_2 icon = j_2.b(b1.d_2.k, AccessIcons.previousIcon, $composer, 8);
         long iconTint = ThemeKt.getSwpColors($composer, 0).getColorPrimaryText($composer, SwpColors.$stable);
         // The icon carries its own description for accessibility, while the label text follows it
         // in the same button row.
         k0_2.b(icon, "Previous date", null, iconTint, $composer, 48, 4);
         String text = p1.i_2.a(StringIds.previewOutlinedButtonLabel, $composer, 0);
         TextStyle textStyle = s0_2.a.c($composer, s0_2.b).b();
         // The text and the icon both read the primary text color, so the two always match within
         // this button.
         b1_2.b(text, null, ThemeKt.getSwpColors($composer, 0).getColorPrimaryText($composer, SwpColors.$stable), 0L, null, null, null, 0L, null, TextAlign.h(TextAlign.b.a()), 0L, 0, false, 0, 0, null, textStyle, $composer, 0, 0, 65018);
         if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.R();
         }

      } else {
         // Skipping path: nothing is emitted and the previous output stays in place.
         $composer.z();
      }
   }

   @Override
   public Object invoke(Object receiver, Object composer, Object changed) {
      this.content((H_2)receiver, (Composer)composer, ((Number)changed).intValue());
      return L_2.a;
   }
}
