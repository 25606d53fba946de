package app.camera;

import C0.b1_2;
import C0.s0_2;

import Df.s_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.jvm.functions.Function3;

import n0.H_2;

import pf.L_2;

import app.resources.StringIds;

import theme.SwpColors;
import app.theme.ThemeKt;

final class ButtonTextLambda extends Df.u_2 implements Function3 {
   public static final ButtonTextLambda INSTANCE = new ButtonTextLambda();

   ButtonTextLambda() {
      super(3);
   }

   public final void content(H_2 $this$Button, Composer $composer, int $changed) {
      s_2.h($this$Button, "$this$Button");
      if ((($changed & 81) != 16) || !$composer.r()) {
         if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.S(-291890068, $changed, -1, "com.exampleco.component_access.ui.view.compose.ComposableSingletons$CapturedImagePreviewKt.lambda-2.<anonymous> (CapturedImagePreview.kt:90)");
         }

         // The label is looked up through the composer on every run, so it follows the current
         // locale.
         String text = p1.i_2.a(StringIds.previewButtonLabel, $composer, 0);
         TextStyle textStyle = s0_2.a.c($composer, s0_2.b).b();
         // The white color is chosen for contrast against a filled button, unlike the outlined
         // variant.
         b1_2.b(text, null, ThemeKt.getSwpColors($composer, 0).getColorWhite($composer, SwpColors.$stable), 0L, null, null, null, 0L, null, TextAlign.h(TextAlign.b.a()), 0L, 0, false, 0, 0, null, textStyle, $composer, 0, 0, 65018);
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
