package app.camera;

import Df.H_2;
import Df.s_2;

import E0.E0_2;
import E0.u0_2;

import W0.l_2;

import Z0.k_2;

import androidx.compose.foundation.layout.r_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import b9.a_2;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import pf.L_2;

import resources.ColorIds;
import app.resources.StringIds;

public abstract class DetectedFaces {
   /**
    * Reports a message and a match flag through takePictureCallback on every composition. The
    * message is empty only when exactly one face passes every check.
    */
   public static final void show(final List faces, final SourceInfo sourceInfo, final Function2 takePictureCallback, Composer $composer, final int $changed) {
      s_2.h(faces, "faces");
      s_2.h(sourceInfo, "sourceInfo");
      s_2.h(takePictureCallback, "takePictureCallback");
      Composer $composer2 = $composer.o(747597740);
      if (androidx.compose.runtime.c_2.G()) {
         androidx.compose.runtime.c_2.S(747597740, $changed, -1, "com.exampleco.component_access.ui.view.compose.DetectedFaces (DetectedFaces.kt:20)");
      }

      final long defaultColor = p1.b_2.a(ColorIds.outlineDefault, $composer2, 0);
      final long matchColor = p1.b_2.a(ColorIds.outlineMatch, $composer2, 0);
      // Read at draw time, so the outline reflects the check done below
      final H_2 matched = new H_2();

      final class DrawFacesLambda extends Df.u_2 implements Function1 {
         DrawFacesLambda() {
            super(1);
         }

         public final void drawFaces(Z0.f_2 $this$Canvas) {
            s_2.h($this$Canvas, "$this$Canvas");
            boolean mirrored = sourceInfo.isMirrored();
            Iterable faceList = faces;
            H_2 matchedRef = matched;
            long matchColorValue = matchColor;
            long defaultColorValue = defaultColor;
            Iterator iterator = faceList.iterator();

            while (iterator.hasNext()) {
               a_2 face = (a_2)iterator.next();
               // A mirrored source flips the box horizontally
               float faceLeft = mirrored ? l_2.i($this$Canvas.d()) - face.a().right : face.a().left;
               long color = matchedRef.a ? matchColorValue : defaultColorValue;
               Z0.f_2.j1($this$Canvas, color, W0.g_2.a(faceLeft, face.a().top), W0.m_2.a(face.a().width(), face.a().height()), 0.0F, new k_2($this$Canvas.J0(E1.h_2.w(1)), 0.0F, 0, 0, null, 30, null), null, 0, 104, null);
            }

         }

         @Override
         public Object invoke(Object canvas) {
            this.drawFaces((Z0.f_2)canvas);
            return L_2.a;
         }
      }

      j0.i_2.a(r_2.d(Modifier.a_5, 0.0F, 1, null), new DrawFacesLambda(), $composer2, 6);
      // Reset first, so any path that fails a check leaves the flag false.
      matched.a = false;
      String message;
      if (faces.isEmpty()) {
         // Each branch has its own group key, so switching between messages replaces the group and
         // does not mix state.
         $composer2.e(-722729750);
         message = p1.i_2.a(StringIds.noFaceMessage, $composer2, 0);
         $composer2.L();
      } else if (faces.size() > 1) {
         $composer2.e(-722729623);
         message = p1.i_2.b(StringIds.multipleFacesMessage, new Object[]{faces.size()}, $composer2, 64);
         $composer2.L();
      } else {
         // A single face must be within the angle limits, pass both probability checks and be large enough
         a_2 face = (a_2)qf.r_2.l0(faces);
         float firstAngle = face.c();
         // Both bounds are inclusive, so an angle of exactly 10 still passes.
         if (-10.0F <= firstAngle && firstAngle <= 10.0F) {
            float secondAngle = face.d();
            if (-10.0F <= secondAngle && secondAngle <= 10.0F) {
               Number firstProbability = ((a_2)qf.r_2.l0(faces)).g();
               // A missing probability counts as 0, so it always fails the 0.5 threshold.
               if ((firstProbability == null ? Float.valueOf(0.0F) : firstProbability).floatValue() < 0.5F) {
                  $composer2.e(-722729184);
                  message = p1.i_2.a(StringIds.lowProbabilityMessage, $composer2, 0);
                  $composer2.L();
               } else {
                  Number secondProbability = ((a_2)qf.r_2.l0(faces)).f();
                  if ((secondProbability == null ? Float.valueOf(0.0F) : secondProbability).floatValue() < 0.5F) {
                     $composer2.e(-722729058);
                     message = p1.i_2.a(StringIds.lowProbabilityMessage, $composer2, 0);
                     $composer2.L();
                  } else if (((a_2)qf.r_2.l0(faces)).a().width() >= 200 && ((a_2)qf.r_2.l0(faces)).a().height() >= 200) {
                     $composer2.e(-722728689);
                     $composer2.L();
                     matched.a = true;
                     message = "";
                  } else {
                     $composer2.e(-722728896);
                     message = p1.i_2.a(StringIds.faceAlignmentMessage, $composer2, 0);
                     $composer2.L();
                  }
               }
            } else {
               $composer2.e(-722729316);
               message = p1.i_2.a(StringIds.faceAlignmentMessage, $composer2, 0);
               $composer2.L();
            }
         } else {
            $composer2.e(-722729316);
            message = p1.i_2.a(StringIds.faceAlignmentMessage, $composer2, 0);
            $composer2.L();
         }
      }

      // Runs during composition, so the callback fires on each recomposition, not just when the
      // result changes.
      takePictureCallback.invoke(message, matched.a);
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
               DetectedFaces.show(faces, sourceInfo, takePictureCallback, $composer, u0_2.a($changed | 1));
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
