package app.camera;

import Df.s_2;

import E0.E0_2;
import E0.u0_2;

import W0.l_2;

import X0.q0_2;

import Z0.k_2;

import android.content.Context;

import androidx.compose.foundation.layout.r_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.W_2;

import f9.a_2;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import pf.L_2;

import resources.ColorIds;

public abstract class DetectedObjects {
   /**
    * Draws an outline around each object; no matching or messages are involved, so every box uses
    * the default color.
    */
   public static final void show(final List objects, final SourceInfo sourceInfo, Composer $composer, final int $changed) {
      s_2.h(objects, "objects");
      s_2.h(sourceInfo, "sourceInfo");
      Composer $composer2 = $composer.o(660082110);
      if (androidx.compose.runtime.c_2.G()) {
         androidx.compose.runtime.c_2.S(660082110, $changed, -1, "com.exampleco.component_access.ui.view.compose.DetectedObjects (DetectedObjects.kt:19)");
      }

      // The context is read during composition and captured for use at draw time.
      final Context context = (Context)$composer2.R(W_2.g());

      final class DrawObjectsLambda extends Df.u_2 implements Function1 {
         DrawObjectsLambda() {
            super(1);
         }

         public final void drawObjects(Z0.f_2 $this$Canvas) {
            s_2.h($this$Canvas, "$this$Canvas");
            boolean mirrored = sourceInfo.isMirrored();
            Iterable objectList = objects;
            Context localContext = context;
            Iterator iterator = objectList.iterator();

            while (iterator.hasNext()) {
               a_2 detectedObject = (a_2)iterator.next();
               // A mirrored source flips the box horizontally
               float left = mirrored ? l_2.i($this$Canvas.d()) - detectedObject.a().right : detectedObject.a().left;
               // The color is looked up on every box at draw time, so a change in resources shows
               // on the next draw.
               long color = q0_2.b(localContext.getColor(ColorIds.outlineDefault));
               // The stroke is one density-independent unit converted to pixels, so the line width
               // follows screen density.
               Z0.f_2.j1($this$Canvas, color, W0.g_2.a(left, detectedObject.a().top), W0.m_2.a(detectedObject.a().width(), detectedObject.a().height()), 0.0F, new k_2($this$Canvas.J0(E1.h_2.w(1)), 0.0F, 0, 0, null, 30, null), null, 0, 104, null);
            }

         }

         @Override
         public Object invoke(Object canvas) {
            this.drawObjects((Z0.f_2)canvas);
            return L_2.a;
         }
      }

      // Fills the available size so the canvas covers the whole preview area under the boxes.
      j0.i_2.a(r_2.d(Modifier.a_5, 0.0F, 1, null), new DrawObjectsLambda(), $composer2, 6);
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
               DetectedObjects.show(objects, sourceInfo, $composer, u0_2.a($changed | 1));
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
