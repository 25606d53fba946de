package app.camera;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import pf.L_2;

final class ButtonPreviewLambda extends Df.u_2 implements Function2 {
   public static final ButtonPreviewLambda INSTANCE = new ButtonPreviewLambda();

   ButtonPreviewLambda() {
      super(2);
   }

   public final void content(Composer $composer, int $changed) {
      // A two-argument lambda has no receiver, so its skip test uses mask 11 and value 2 in place
      // of 81 and 16.
      if ((($changed & 11) != 2) || !$composer.r()) {
         if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.S(-1488222087, $changed, -1, "com.exampleco.component_access.ui.view.compose.ComposableSingletons$CapturedImagePreviewKt.lambda-3.<anonymous> (CapturedImagePreview.kt:104)");
         }

         // Both callbacks do nothing, so this content only renders and never reacts to clicks or
         // dismissal.
         ContinueAnonymouslyUseCase.show(null, false, OnClickNoOpLambda.INSTANCE, OnDismissNoOpLambda.INSTANCE, $composer, 3510);
         if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.R();
         }

      } else {
         $composer.z();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.content((Composer)composer, ((Number)changed).intValue());
      return L_2.a;
   }
}
