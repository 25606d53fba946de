package app.camera;

import Df.s_2;

import E0.E0_2;
import E0.u0_2;

import W0.l_2;

import X0.W0_2;
import X0.e0_2;
import X0.o0_2;

import androidx.compose.foundation.layout.r_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import i9.a_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import pf.L_2;

public abstract class DetectedPose {
   /**
    * Draws a stick figure from the pose landmarks: the center lines, the left side and the right
    * side each get their own color.
    */
   public static final void show(final a_2 pose, final SourceInfo sourceInfo, Composer $composer, final int $changed) {
      s_2.h(pose, "pose");
      s_2.h(sourceInfo, "sourceInfo");
      Composer $composer2 = $composer.o(-330953515);
      if (androidx.compose.runtime.c_2.G()) {
         androidx.compose.runtime.c_2.S(-330953515, $changed, -1, "com.exampleco.component_access.ui.view.compose.DetectedPose (DetectedPose.kt:15)");
      }

      final class DrawPoseLambda extends Df.u_2 implements Function1 {
         DrawPoseLambda() {
            super(1);
         }

         // Draws a line between two landmarks, skipping it when either is missing
         private static final void drawBone(boolean mirrored, Z0.f_2 $this$Canvas, float stroke, i9.e_2 start, i9.e_2 end, e0_2 brush) {
            if (start != null && end != null) {
               // The x of each end is mirrored on its own while y stays unchanged, so both ends
               // flip around the same vertical axis.
               float startX = mirrored ? l_2.i($this$Canvas.d()) - start.c().x : start.c().x;
               float startY = start.c().y;
               float endX = mirrored ? l_2.i($this$Canvas.d()) - end.c().x : end.c().x;
               float endY = end.c().y;
               Z0.f_2.I0($this$Canvas, brush, W0.g_2.a(startX, startY), W0.g_2.a(endX, endY), stroke, 0, null, 0.0F, null, 0, 496, null);
            }
         }

         public final void drawPose(Z0.f_2 $this$Canvas) {
            s_2.h($this$Canvas, "$this$Canvas");
            // One density-independent unit in pixels, shared by every line so the bones have an
            // even width.
            float stroke = $this$Canvas.J0(E1.h_2.w(1));
            o0_2.a_2 colors = o0_2.b;
            W0_2 centerBrush = new W0_2(colors.g(), null);
            W0_2 leftBrush = new W0_2(colors.c(), null);
            W0_2 rightBrush = new W0_2(colors.h(), null);
            boolean mirrored = sourceInfo.isMirrored();
            // Landmarks are fetched by index and any of them may be null; a bone with a null end
            // is skipped, not drawn.
            i9.e_2 ls = pose.b(11);
            i9.e_2 rs = pose.b(12);
            i9.e_2 le = pose.b(13);
            i9.e_2 re = pose.b(14);
            i9.e_2 lw = pose.b(15);
            i9.e_2 rw = pose.b(16);
            i9.e_2 lh = pose.b(23);
            i9.e_2 rh = pose.b(24);
            i9.e_2 lk = pose.b(25);
            i9.e_2 rk = pose.b(26);
            i9.e_2 la = pose.b(27);
            i9.e_2 ra = pose.b(28);
            i9.e_2 lp = pose.b(17);
            i9.e_2 rp = pose.b(18);
            i9.e_2 li = pose.b(19);
            i9.e_2 ri = pose.b(20);
            i9.e_2 lt = pose.b(21);
            i9.e_2 rt = pose.b(22);
            i9.e_2 lf = pose.b(29);
            i9.e_2 rf = pose.b(30);
            i9.e_2 lfi = pose.b(31);
            i9.e_2 rfi = pose.b(32);
            // The two center lines join the shoulders and the hips; they are drawn before the side
            // limbs.
            drawBone(mirrored, $this$Canvas, stroke, ls, rs, centerBrush);
            drawBone(mirrored, $this$Canvas, stroke, lh, rh, centerBrush);
            // The left chain runs from shoulder to elbow, wrist, hip, knee and ankle, then out to
            // the hand and foot points.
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
            // The right chain mirrors the left one bone for bone, so the edits on one side should
            // be matched on the other.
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
            this.drawPose((Z0.f_2)canvas);
            return L_2.a;
         }
      }

      // Fills the available size so the lines share the coordinates used by the other overlays.
      j0.i_2.a(r_2.d(Modifier.a_5, 0.0F, 1, null), new DrawPoseLambda(), $composer2, 6);
      if (androidx.compose.runtime.c_2.G()) {
         androidx.compose.runtime.c_2.R();
      }

      E0_2 scope = $composer2.v();
      if (scope != null) {
         final class RestartLambda extends Df.u_2 implements Function2 {
            RestartLambda() {
               super(2);
            }

            public final void content(Composer $composer, int $force) {
               // Restarts with the same arguments; the low bit is forced on in the changed flags.
               DetectedPose.show(pose, sourceInfo, $composer, u0_2.a($changed | 1));
            }

            @Override
            public Object invoke(Object composer, Object force) {
               this.content((Composer)composer, ((Number)force).intValue());
               return L_2.a;
            }
         }
         scope.a(new RestartLambda());
      }

   }
}
