/*
 * Draws a stick figure for one ML Kit pose on a full-size canvas. Each draw pass looks up 22
 * landmarks by their ML Kit type numbers and joins pairs of them with 24 lines: two drawn with
 * centerBrush, eleven with leftBrush and eleven with rightBrush. Every line goes through drawBone,
 * which mirrors x coordinates when the source is mirrored and drops the line when either end is
 * missing. The restart lambda reruns show with the same pose and source info on recomposition.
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

public abstract class DetectedPose {
   public static final void show(final Pose pose, final SourceInfo sourceInfo, Composer $composer, final int $changed) {
      Intrinsics.checkNotNullParameter(pose, "pose");
      Intrinsics.checkNotNullParameter(sourceInfo, "sourceInfo");
      Composer $composer2 = $composer.startRestartGroup(-330953515);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-330953515, $changed, -1, "com.exampleco.component_access.ui.view.compose.DetectedPose (DetectedPose.kt:15)");
      }

      final class DrawPoseLambda extends Lambda implements Function1 {
         DrawPoseLambda() {
            super(1);
         }

         // Draws a line between two landmarks, skipping it when either is missing
         private static final void drawBone(boolean mirrored, DrawScope $this$Canvas, float stroke, PoseLandmark start, PoseLandmark end, long brush) {
            if (start != null && end != null) {
               float startX = mirrored ? CameraCompose.width($this$Canvas) - start.getPosition().x : start.getPosition().x;
               float startY = start.getPosition().y;
               float endX = mirrored ? CameraCompose.width($this$Canvas) - end.getPosition().x : end.getPosition().x;
               float endY = end.getPosition().y;
               CameraCompose.line($this$Canvas, brush, startX, startY, endX, endY, stroke);
            }
         }

         /**
          * Reads mirrored once per draw pass and reuses it for all 24 lines.
          */
         public final void drawPose(DrawScope $this$Canvas) {
            Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
            // Line width equals the density, which is one dp in pixels; at density 2.75 each line
            // is 2.75 pixels wide.
            float stroke = $this$Canvas.getDensity();
                        // centerBrush, leftBrush and rightBrush are opaque gray, cyan and magenta,
                        // built anew on each draw pass.
                        long centerBrush = ColorKt.Color(0xFFCCCCCC);
            long leftBrush = ColorKt.Color(0xFF00FFFF);
            long rightBrush = ColorKt.Color(0xFFFF00FF);
            boolean mirrored = sourceInfo.isMirrored();
            // A landmark type the pose lacks comes back as null, and drawBone checks for that, so
            // none of these lookups needs its own guard.
            PoseLandmark ls = pose.getPoseLandmark(11);
            PoseLandmark rs = pose.getPoseLandmark(12);
            PoseLandmark le = pose.getPoseLandmark(13);
            PoseLandmark re = pose.getPoseLandmark(14);
            PoseLandmark lw = pose.getPoseLandmark(15);
            PoseLandmark rw = pose.getPoseLandmark(16);
            PoseLandmark lh = pose.getPoseLandmark(23);
            PoseLandmark rh = pose.getPoseLandmark(24);
            PoseLandmark lk = pose.getPoseLandmark(25);
            PoseLandmark rk = pose.getPoseLandmark(26);
            PoseLandmark la = pose.getPoseLandmark(27);
            PoseLandmark ra = pose.getPoseLandmark(28);
            PoseLandmark lp = pose.getPoseLandmark(17);
            PoseLandmark rp = pose.getPoseLandmark(18);
            PoseLandmark li = pose.getPoseLandmark(19);
            PoseLandmark ri = pose.getPoseLandmark(20);
            PoseLandmark lt = pose.getPoseLandmark(21);
            PoseLandmark rt = pose.getPoseLandmark(22);
            PoseLandmark lf = pose.getPoseLandmark(29);
            PoseLandmark rf = pose.getPoseLandmark(30);
            PoseLandmark lfi = pose.getPoseLandmark(31);
            PoseLandmark rfi = pose.getPoseLandmark(32);
            // The first two lines use centerBrush; after them the rightBrush sequence repeats the
            // leftBrush one with the matching landmarks, eleven lines each, and later lines paint
            // over earlier ones where they cross.
            drawBone(mirrored, $this$Canvas, stroke, ls, rs, centerBrush);
            drawBone(mirrored, $this$Canvas, stroke, lh, rh, centerBrush);
            drawBone(mirrored, $this$Canvas, stroke, ls, le, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, le, lw, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, ls, lh, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, lh, lk, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, lk, la, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, lw, lt, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, lw, lp, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, lw, li, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, li, lp, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, la, lf, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, lf, lfi, leftBrush);
            drawBone(mirrored, $this$Canvas, stroke, rs, re, rightBrush);
            drawBone(mirrored, $this$Canvas, stroke, re, rw, rightBrush);
            drawBone(mirrored, $this$Canvas, stroke, rs, rh, rightBrush);
            drawBone(mirrored, $this$Canvas, stroke, rh, rk, rightBrush);
            drawBone(mirrored, $this$Canvas, stroke, rk, ra, rightBrush);
            drawBone(mirrored, $this$Canvas, stroke, rw, rt, rightBrush);
            drawBone(mirrored, $this$Canvas, stroke, rw, rp, rightBrush);
            drawBone(mirrored, $this$Canvas, stroke, rw, ri, rightBrush);
            drawBone(mirrored, $this$Canvas, stroke, ri, rp, rightBrush);
            drawBone(mirrored, $this$Canvas, stroke, ra, rf, rightBrush);
            drawBone(mirrored, $this$Canvas, stroke, rf, rfi, rightBrush);
         }

         @Override
         public Object invoke(Object canvas) {
            this.drawPose((DrawScope)canvas);
            return Unit.INSTANCE;
         }
      }

      CanvasKt.Canvas(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), new DrawPoseLambda(), $composer2, 6);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      ScopeUpdateScope scope = $composer2.endRestartGroup();
      if (scope != null) {
         // Lets Compose rerun show alone with the captured pose and source info, with the lowest
         // changed bit set before the flags are updated.
         final class RestartLambda extends Lambda implements Function2 {
            RestartLambda() {
               super(2);
            }

            public final void content(Composer $composer, int $force) {
               DetectedPose.show(pose, sourceInfo, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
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
