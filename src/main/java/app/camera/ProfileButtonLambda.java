package app.camera;

import C0.b1_2;

import Df.s_2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import n0.H_2;

import pf.L_2;

import app.resources.StringIds;

final class ProfileButtonLambda extends Df.u_2 implements Function3 {
   public static final ProfileButtonLambda INSTANCE = new ProfileButtonLambda();

   ProfileButtonLambda() {
      super(3);
   }

   public final void content(H_2 $this$Button, Composer $composer, int $changed) {
      s_2.h($this$Button, "$this$Button");
      if ((($changed & 81) != 16) || !$composer.r()) {
         if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.S(-1399064418, $changed, -1, "com.exampleco.component_access.ui.view.compose.ComposableSingletons$ProfileCameraViewKt.lambda-1.<anonymous> (ProfileCameraView.kt:69)");
         }

         // Every style argument is left at its default, so the text takes its color and style from
         // the enclosing button.
         b1_2.b(p1.i_2.a(StringIds.profileCameraButtonLabel, $composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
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
