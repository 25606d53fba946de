/*
 * Row-scoped content for a filled button in the captured-image preview: it looks up a localized
 * label and draws it in the theme's white using the large label style. The singleton is wrapped by
 * CapturedImagePreviewSingletons, and invoke only unboxes the receiver, composer and flags before
 * delegating to content.
 */
package app.camera;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import app.resources.StringIds;
import app.theme.ThemeKt;
import booking.ui.components.JavaCompose;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ButtonTextLambda extends Lambda implements Function3 {
   public static final ButtonTextLambda INSTANCE = new ButtonTextLambda();

   ButtonTextLambda() {
      super(3);
   }

   public final void content(RowScope $this$Button, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
      // The body is skipped only when the masked changed bits equal 16 and the composer reports
      // skipping; $changed = 16 gives 16 & 81 = 16 and skips, while $changed = 0 gives 0 and runs.
      if ((($changed & 81) != 16) || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-291890068, $changed, -1, "com.exampleco.component_access.ui.view.compose.ComposableSingletons$CapturedImagePreviewKt.lambda-2.<anonymous> (CapturedImagePreview.kt:90)");
         }

         String text = StringResources_androidKt.stringResource(StringIds.previewButtonLabel, $composer, 0);
         // Typography is read from the current MaterialTheme, so the label follows whatever theme
         // wraps the button.
         TextStyle textStyle = MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).getLabelLarge();
         JavaCompose.text(text, Modifier.Companion, ThemeKt.getSwpColors($composer, 0).getColorWhite($composer, 0), 0.0F, null, 3, 0, textStyle, $composer, 0);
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
