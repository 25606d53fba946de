/*
 * Draws an outline over each detected face and decides whether the frame holds one usable face,
 * reporting a message and a match flag to the caller. During composition show sets up a full-size
 * canvas whose draw lambda reads the shared matched flag, then classifies the face list and sets
 * that flag before drawing happens. The result goes to takePictureCallback on every composition,
 * and the restart lambda lets Compose rerun show alone with the same arguments.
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

public abstract class DetectedFaces {
   /**
    * faces holds ML Kit Face results, sourceInfo supplies the mirroring flag, and
    * takePictureCallback receives the message string and the matched boolean.
    */
   public static final void show(final List faces, final SourceInfo sourceInfo, final Function2 takePictureCallback, Composer $composer, final int $changed) {
      Intrinsics.checkNotNullParameter(faces, "faces");
      Intrinsics.checkNotNullParameter(sourceInfo, "sourceInfo");
      Intrinsics.checkNotNullParameter(takePictureCallback, "takePictureCallback");
      Composer $composer2 = $composer.startRestartGroup(747597740);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(747597740, $changed, -1, "com.exampleco.component_access.ui.view.compose.DetectedFaces (DetectedFaces.kt:20)");
      }

      // Both outline colors are resolved here because colorResource needs the composer; the draw
      // lambda only captures the resulting values.
      final long defaultColor = ColorResources_androidKt.colorResource(ColorIds.outlineDefault, $composer2, 0);
      final long matchColor = ColorResources_androidKt.colorResource(ColorIds.outlineMatch, $composer2, 0);
      // Read at draw time, so the outline reflects the check done below
      final Ref.BooleanRef matched = new Ref.BooleanRef();

      final class DrawFacesLambda extends Lambda implements Function1 {
         DrawFacesLambda() {
            super(1);
         }

         /**
          * Strokes one rectangle per face at the box's own size, using the match color for every
          * face when the flag is set and the default color otherwise.
          */
         public final void drawFaces(DrawScope $this$Canvas) {
            Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
            boolean mirrored = sourceInfo.isMirrored();
            Iterable faceList = faces;
            Ref.BooleanRef matchedRef = matched;
            long matchColorValue = matchColor;
            long defaultColorValue = defaultColor;
            Iterator iterator = faceList.iterator();

            while (iterator.hasNext()) {
               Face face = (Face)iterator.next();
               // A mirrored source flips the box horizontally
               float faceLeft = mirrored ? CameraCompose.width($this$Canvas) - face.getBoundingBox().right : face.getBoundingBox().left;
               long color = matchedRef.element ? matchColorValue : defaultColorValue;
               CameraCompose.strokeRect($this$Canvas, color, faceLeft, face.getBoundingBox().top, face.getBoundingBox().width(), face.getBoundingBox().height());
            }

         }

         @Override
         public Object invoke(Object canvas) {
            this.drawFaces((DrawScope)canvas);
            return Unit.INSTANCE;
         }
      }

      CanvasKt.Canvas(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), new DrawFacesLambda(), $composer2, 6);
      // Reset before classification so every outcome other than the accepted single face leaves
      // the outline in the default color.
      matched.element = false;
      String message;
      // An empty list selects the no-face string and leaves matched false.
      if (faces.isEmpty()) {
         $composer2.startReplaceableGroup(-722729750);
         message = StringResources_androidKt.stringResource(StringIds.noFaceMessage, $composer2, 0);
         $composer2.endReplaceableGroup();
      } else if (faces.size() > 1) {
         $composer2.startReplaceableGroup(-722729623);
         // The count is passed as a format argument, so three faces yield the message filled with
         // 3.
         message = StringResources_androidKt.stringResource(StringIds.multipleFacesMessage, new Object[]{faces.size()}, $composer2, 64);
         $composer2.endReplaceableGroup();
      } else {
         // A single face must be within the angle limits, pass both probability checks and be large enough
         Face face = (Face)CollectionsKt.first(faces);
         // Each check moves on only when it passes: both head angles must lie within -10 to 10
         // degrees, so a Y angle of 12 stops here with the alignment message.
         float firstAngle = face.getHeadEulerAngleY();
         if (-10.0F <= firstAngle && firstAngle <= 10.0F) {
            float secondAngle = face.getHeadEulerAngleZ();
            if (-10.0F <= secondAngle && secondAngle <= 10.0F) {
               Number firstProbability = ((Face)CollectionsKt.first(faces)).getLeftEyeOpenProbability();
               // A missing eye-open probability counts as 0 and so fails; 0.49 fails and 0.5
               // passes, and the same rule holds for the right eye.
               if ((firstProbability == null ? Float.valueOf(0.0F) : firstProbability).floatValue() < 0.5F) {
                  $composer2.startReplaceableGroup(-722729184);
                  message = StringResources_androidKt.stringResource(StringIds.lowProbabilityMessage, $composer2, 0);
                  $composer2.endReplaceableGroup();
               } else {
                  Number secondProbability = ((Face)CollectionsKt.first(faces)).getRightEyeOpenProbability();
                  if ((secondProbability == null ? Float.valueOf(0.0F) : secondProbability).floatValue() < 0.5F) {
                     $composer2.startReplaceableGroup(-722729058);
                     message = StringResources_androidKt.stringResource(StringIds.lowProbabilityMessage, $composer2, 0);
                     $composer2.endReplaceableGroup();
                  } else if (((Face)CollectionsKt.first(faces)).getBoundingBox().width() >= 200 && ((Face)CollectionsKt.first(faces)).getBoundingBox().height() >= 200) {
                     // The accepted branch still opens an empty group of its own, then sets the
                     // flag the draw lambda reads and leaves the message empty.
                     $composer2.startReplaceableGroup(-722728689);
                     $composer2.endReplaceableGroup();
                     matched.element = true;
                     message = "";
                  } else {
                     $composer2.startReplaceableGroup(-722728896);
                     message = StringResources_androidKt.stringResource(StringIds.faceAlignmentMessage, $composer2, 0);
                     $composer2.endReplaceableGroup();
                  }
               }
            } else {
               $composer2.startReplaceableGroup(-722729316);
               message = StringResources_androidKt.stringResource(StringIds.faceAlignmentMessage, $composer2, 0);
               $composer2.endReplaceableGroup();
            }
         } else {
            $composer2.startReplaceableGroup(-722729316);
            message = StringResources_androidKt.stringResource(StringIds.faceAlignmentMessage, $composer2, 0);
            $composer2.endReplaceableGroup();
         }
      }

      // The callback runs on every composition of show, not only when the result changes, so
      // callers get repeated reports for an unchanged frame.
      takePictureCallback.invoke(message, matched.element);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      ScopeUpdateScope scope = $composer2.endRestartGroup();
      if (scope != null) {
         // Registered with the restart scope so Compose can rerun show with the captured faces,
         // source info and callback, with the lowest changed bit set before the flags are updated.
         final class RestartLambda extends Lambda implements Function2 {
            RestartLambda() {
               super(2);
            }

            public final void content(Composer $composer, int $force) {
               DetectedFaces.show(faces, sourceInfo, takePictureCallback, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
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
