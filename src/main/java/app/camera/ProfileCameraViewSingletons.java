package app.camera;

import kotlin.jvm.functions.Function3;

public final class ProfileCameraViewSingletons {
   public static final ProfileCameraViewSingletons INSTANCE = new ProfileCameraViewSingletons();
   /**
    * Wrapped once with a fixed key matching the key it reports to the trace, so the same instance
    * is reused.
    */
   public static Function3 profileButtonLambda = M0.b_2.c(-1399064418, false, ProfileButtonLambda.INSTANCE);

   public final Function3 getProfileButtonLambda() {
      return profileButtonLambda;
   }
}
