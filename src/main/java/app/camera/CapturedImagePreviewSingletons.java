/*
 * Holds the composable wrappers for three preview content lambdas, created once when the class
 * loads. Each wrapper uses the same key as the trace event inside its lambda, and the getters hand
 * out these shared instances instead of allocating new ones on each call.
 */
package app.camera;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CapturedImagePreviewSingletons {
   public static final CapturedImagePreviewSingletons INSTANCE = new CapturedImagePreviewSingletons();
   public static Function3 previousDateLambda = ComposableLambdaKt.composableLambdaInstance(-2146845842, false, PreviousDateButtonLambda.INSTANCE);
   public static Function3 buttonTextLambda = ComposableLambdaKt.composableLambdaInstance(-291890068, false, ButtonTextLambda.INSTANCE);
   public static Function2 buttonPreviewLambda = ComposableLambdaKt.composableLambdaInstance(-1488222087, false, ButtonPreviewLambda.INSTANCE);

   public final Function3 getPreviousDateLambda() {
      return previousDateLambda;
   }

   public final Function3 getButtonTextLambda() {
      return buttonTextLambda;
   }
}
