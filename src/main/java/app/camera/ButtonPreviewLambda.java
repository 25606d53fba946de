/*
 * Preview content that renders the photo preview with null and false inputs and two do-nothing
 * callbacks, so the screen can be shown without a real capture; invoke only unboxes the composer
 * and flags before calling content.
 */
package app.camera;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ButtonPreviewLambda extends Lambda implements Function2 {
   public static final ButtonPreviewLambda INSTANCE = new ButtonPreviewLambda();

   ButtonPreviewLambda() {
      super(2);
   }

   public final void content(Composer $composer, int $changed) {
      // The body runs unless the masked changed bits equal 2 and the composer reports skipping;
      // for example $changed = 2 gives 2 & 11 = 2, so a skipping composer jumps to the group end,
      // while $changed = 0 gives 0 and composes.
      if ((($changed & 11) != 2) || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1488222087, $changed, -1, "com.exampleco.component_access.ui.view.compose.ComposableSingletons$CapturedImagePreviewKt.lambda-3.<anonymous> (CapturedImagePreview.kt:104)");
         }

         PhotoPreview.photoPreview(null, false, OnClickNoOpLambda.INSTANCE, OnDismissNoOpLambda.INSTANCE, $composer, 3510);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.content((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
