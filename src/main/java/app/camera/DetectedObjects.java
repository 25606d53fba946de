/*
 * Draws an outline over each ML Kit detected object on a full-size canvas, flipping boxes
 * horizontally when the source is mirrored. show reads the Android context during composition and
 * the draw lambda captures it to resolve the outline color while drawing. Unlike the face overlay
 * it reports nothing back; the restart lambda reruns show with the same list and source info when
 * Compose recomposes this scope.
 */
package app.camera;

import android.content.Context;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.objects.DetectedObject;
import com.google.mlkit.vision.pose.Pose;
import com.google.mlkit.vision.pose.PoseLandmark;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import resources.ColorIds;
import app.resources.StringIds;

public abstract class DetectedObjects {
   public static final void show(final List objects, final SourceInfo sourceInfo, Composer $composer, final int $changed) {
      Intrinsics.checkNotNullParameter(objects, "objects");
      Intrinsics.checkNotNullParameter(sourceInfo, "sourceInfo");
      Composer $composer2 = $composer.startRestartGroup(660082110);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(660082110, $changed, -1, "com.exampleco.component_access.ui.view.compose.DetectedObjects (DetectedObjects.kt:19)");
      }

      // The context is consumed here, inside composition, because the draw lambda runs outside it
      // and cannot read composition locals.
      final Context context = (Context)$composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext());

      final class DrawObjectsLambda extends Lambda implements Function1 {
         DrawObjectsLambda() {
            super(1);
         }

         /**
          * Draws one rectangle per object at its bounding box size; an empty list draws nothing.
          */
         public final void drawObjects(DrawScope $this$Canvas) {
            Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
            boolean mirrored = sourceInfo.isMirrored();
            Iterable objectList = objects;
            Context localContext = context;
            Iterator iterator = objectList.iterator();

            while (iterator.hasNext()) {
               DetectedObject detectedObject = (DetectedObject)iterator.next();
               // A mirrored source flips the box horizontally
               float left = mirrored ? CameraCompose.width($this$Canvas) - detectedObject.getBoundingBox().right : detectedObject.getBoundingBox().left;
               // The color is fetched from the context for each object on each draw pass, and
               // every object gets the same default outline color.
               long color = ColorKt.Color(localContext.getColor(ColorIds.outlineDefault));
               CameraCompose.strokeRect($this$Canvas, color, left, detectedObject.getBoundingBox().top, detectedObject.getBoundingBox().width(), detectedObject.getBoundingBox().height());
            }

         }

         @Override
         public Object invoke(Object canvas) {
            this.drawObjects((DrawScope)canvas);
            return Unit.INSTANCE;
         }
      }

      // Box coordinates are used directly as canvas pixels with no scaling, on a canvas that fills
      // its parent.
      CanvasKt.Canvas(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), new DrawObjectsLambda(), $composer2, 6);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      ScopeUpdateScope scope = $composer2.endRestartGroup();
      if (scope != null) {
         // Lets Compose rerun show alone with the captured objects and source info, with the
         // lowest changed bit set before the flags are updated.
         final class RestartLambda extends Lambda implements Function2 {
            RestartLambda() {
               super(2);
            }

            public final void content(Composer $composer, int $force) {
               DetectedObjects.show(objects, sourceInfo, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
            }

            @Override
            public Object invoke(Object composer, Object force) {
               this.content((Composer)composer, ((Number)force).intValue());
               return Unit.INSTANCE;
            }
         }
         scope.updateScope(new RestartLambda());
      }

   }
}
