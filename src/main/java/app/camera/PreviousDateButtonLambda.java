/*
 * Row-scoped content for the outlined button in the captured-image preview: an icon loaded from a
 * vector resource followed by a localized label, both colored with the theme's text color. The
 * singleton is wrapped by CapturedImagePreviewSingletons, and invoke only unboxes the receiver,
 * composer and flags before calling content.
 */
package app.camera;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.res.VectorResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import app.resources.AccessIcons;
import app.resources.StringIds;
import app.theme.ThemeKt;
import booking.ui.components.JavaCompose;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreviousDateButtonLambda extends Lambda implements Function3 {
   public static final PreviousDateButtonLambda INSTANCE = new PreviousDateButtonLambda();

   PreviousDateButtonLambda() {
      super(3);
   }

   public final void content(RowScope $this$OutlinedButton, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$OutlinedButton, "$this$OutlinedButton");
      // The body runs unless the masked flags equal 16 and the composer is skipping; $changed = 0
      // gives 0 & 81 = 0 and composes, while $changed = 16 on a skipping composer jumps to the
      // group end.
      if ((($changed & 81) != 16) || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2146845842, $changed, -1, "com.exampleco.component_access.ui.view.compose.ComposableSingletons$CapturedImagePreviewKt.lambda-1.<anonymous> (CapturedImagePreview.kt:70)");
         }

         ImageVector icon = VectorResources_androidKt.vectorResource(ImageVector.Companion, AccessIcons.previousIcon, $composer, 8);
         long iconTint = ThemeKt.getSwpColors($composer, 0).getColorText($composer, 0);
         // The icon carries a fixed English content description rather than a string resource, so
         // screen readers announce it without localization.
         JavaCompose.icon(icon, "Take the photo again", Modifier.Companion, iconTint, $composer, 0);
         String text = StringResources_androidKt.stringResource(StringIds.previewOutlinedButtonLabel, $composer, 0);
         TextStyle textStyle = MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).getLabelLarge();
         // The label reads the same theme color as the icon tint, so icon and text match.
         JavaCompose.text(text, Modifier.Companion, ThemeKt.getSwpColors($composer, 0).getColorText($composer, 0), 0.0F, null, 3, 0, textStyle, $composer, 0);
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
