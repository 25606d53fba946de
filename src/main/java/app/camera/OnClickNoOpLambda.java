/*
 * Stateless zero-argument callback that does nothing and returns Unit; the preview lambda passes
 * its shared INSTANCE to photoPreview.
 */
package app.camera;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

final class OnClickNoOpLambda extends kotlin.jvm.internal.Lambda implements Function0 {
   public static final OnClickNoOpLambda INSTANCE = new OnClickNoOpLambda();

   OnClickNoOpLambda() {
      super(0);
   }

   public final void noOp() {
   }

   @Override
   public Object invoke() {
      this.noOp();
      return Unit.INSTANCE;
   }
}
