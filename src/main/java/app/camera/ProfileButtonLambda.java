/*
 * Row-scoped label for the profile camera view's button: it draws a localized string in the text
 * style provided by the surrounding composition. The singleton is wrapped once by
 * ProfileCameraViewSingletons under the same key as the trace event here.
 */
package app.camera;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import app.resources.StringIds;
import booking.ui.components.JavaCompose;

final class ProfileButtonLambda extends Lambda implements Function3 {
   public static final ProfileButtonLambda INSTANCE = new ProfileButtonLambda();

   ProfileButtonLambda() {
      super(3);
   }

   public final void content(RowScope $this$Button, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
      // Skips only when the masked flags equal 16 and the composer allows skipping; $changed = 16
      // gives 16 & 81 = 16, while $changed = 0 composes.
      if ((($changed & 81) != 16) || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1399064418, $changed, -1, "com.exampleco.component_access.ui.view.compose.ComposableSingletons$ProfileCameraViewKt.lambda-1.<anonymous> (ProfileCameraView.kt:69)");
         }

         // The style comes from LocalTextStyle, so the label takes whatever style the enclosing
         // composition provides rather than a theme typography entry.
         JavaCompose.text(StringResources_androidKt.stringResource(StringIds.profileCameraButtonLabel, $composer, 0), Modifier.Companion, 16L, 0.0F, null, 0, 0, (TextStyle) $composer.consume(TextKt.getLocalTextStyle()), $composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object receiver, Object composer, Object changed) {
      this.content((RowScope)receiver, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
