/*
 * Holds one composable-lambda wrapper for each stateless content lambda of the time selector: two
 * date icons, four button labels, the interval layout and the hotdesk zone layout. Each wrapper is
 * created once, at class initialization, with tracking off and with the same key its lambda uses
 * for tracing. The getters on the instance return the fields' current values.
 */
package booking.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TimeSelectorSingletons {
   /**
    * The instance callers such as HotdeskZoneLambda use to reach the getters.
    */
   public static final TimeSelectorSingletons instance = new TimeSelectorSingletons();

   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1252458519, false, PreviousDateIconLambda.INSTANCE);

   public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(303308366, false, NextDateIconLambda.INSTANCE);

   public static Function3 lambda3 = ComposableLambdaKt.composableLambdaInstance(-486811497, false, TextButtonLabelOneLambda.INSTANCE);

   public static Function3 lambda4 = ComposableLambdaKt.composableLambdaInstance(161781273, false, TextButtonLabelTwoLambda.INSTANCE);

   public static Function3 lambda5 = ComposableLambdaKt.composableLambdaInstance(-1458416249, false, TextButtonStyledOneLambda.INSTANCE);

   public static Function3 lambda6 = ComposableLambdaKt.composableLambdaInstance(-1272204866, false, TextButtonStyledTwoLambda.INSTANCE);

   public static Function3 lambda7 = ComposableLambdaKt.composableLambdaInstance(632217973, false, IntervalLayoutLambda.INSTANCE);

   /**
    * Wraps HotdeskZoneLambda, whose content is lambda7, fetched through getIntervalLayout on each
    * of its runs.
    */
   public static Function2 lambda8 = ComposableLambdaKt.composableLambdaInstance(2069302185, false, HotdeskZoneLambda.INSTANCE);

/**
 * Each getter returns its static field as it is at the moment of the call, so a later reassignment
 * of a public field is seen by later callers.
 */
public final Function2 getPreviousDateIcon() {
   return lambda1;
}

public final Function2 getNextDateIcon() {
   return lambda2;
}

public final Function3 getTextButtonLabelOne() {
   return lambda3;
}

public final Function3 getTextButtonLabelTwo() {
   return lambda4;
}

public final Function3 getTextButtonStyledOne() {
   return lambda5;
}

public final Function3 getTextButtonStyledTwo() {
   return lambda6;
}

public final Function3 getIntervalLayout() {
   return lambda7;
}
}
