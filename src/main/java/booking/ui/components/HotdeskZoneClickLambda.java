/*
 * Supplies a shared click handler whose method body is empty; invoking it just returns Unit.
 */
package booking.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HotdeskZoneClickLambda extends Lambda implements Function0 {
   /**
    * The one instance HotdeskZoneLambda passes as the layout's click handler.
    */
   public static final HotdeskZoneClickLambda INSTANCE = new HotdeskZoneClickLambda();

   HotdeskZoneClickLambda() {
      super(0);
   }

   public final void onHotdeskZoneClick() {
   }

   @Override
   public Object invoke() {
      this.onHotdeskZoneClick();
      return Unit.INSTANCE;
   }
}
