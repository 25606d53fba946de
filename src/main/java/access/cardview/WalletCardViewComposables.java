/*
 * Holds the composable lambda instances for the wallet card: each stateless lambda singleton is
 * wrapped once with a group key equal to its own trace key and kept in a static field for shared
 * use.
 */
package access.cardview;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class WalletCardViewComposables {
    public static final WalletCardViewComposables INSTANCE = new WalletCardViewComposables();
    /**
     * Each key must stay equal to the trace key inside its lambda, and the second argument, the
     * tracked flag, is false for all three.
     */
    public static Function3 cardBackgroundLambda = ComposableLambdaKt.composableLambdaInstance(272451283, false, CardBackgroundLambda.INSTANCE);
    public static Function3 cardIconLambda = ComposableLambdaKt.composableLambdaInstance(1062315741, false, CardIconLambda.INSTANCE);
    /**
     * hiddenIconLambda has no getter and is read through the field directly.
     */
    public static Function2 hiddenIconLambda = ComposableLambdaKt.composableLambdaInstance(-26687818, false, HiddenIconLambda.INSTANCE);

    public final Function3 getCardBackgroundLambda() {
        return cardBackgroundLambda;
    }

    public final Function3 getCardIconLambda() {
        return cardIconLambda;
    }
}
