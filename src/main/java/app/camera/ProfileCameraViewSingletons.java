/*
 * Creates the profile camera button's composable wrapper once at class load and exposes it through
 * a getter so every caller shares the same instance.
 */
package app.camera;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;

public final class ProfileCameraViewSingletons {
   public static final ProfileCameraViewSingletons INSTANCE = new ProfileCameraViewSingletons();
   public static Function3 profileButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1399064418, false, ProfileButtonLambda.INSTANCE);

   public final Function3 getProfileButtonLambda() {
      return profileButtonLambda;
   }
}
