/*
 * Stateless zero-argument callback that does nothing and returns Unit; the preview lambda passes
 * its shared INSTANCE to photoPreview after the other no-op.
 */
package app.camera;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

final class OnDismissNoOpLambda extends kotlin.jvm.internal.Lambda implements Function0 {
   public static final OnDismissNoOpLambda INSTANCE = new OnDismissNoOpLambda();

   OnDismissNoOpLambda() {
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
