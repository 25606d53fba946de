/*
 * Constraint block for the wallet card label that pins the element to the parent's start, top and
 * bottom; CardBackgroundLambda passes it to constrainAs.
 */
package access.cardview;

import androidx.constraintlayout.compose.ConstrainScope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

final class LabelConstraintLambda extends Lambda implements Function1 {
    public static final LabelConstraintLambda INSTANCE = new LabelConstraintLambda();

    LabelConstraintLambda() {
        super(1);
    }

    /**
     * The end edge is left unlinked, so the element is placed from the start edge and its width is
     * not stretched to the parent.
     */
    public final void constrainLabel(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // No margins (0 dp).
        constrainAs.getStart().linkTo(constrainAs.getParent().getStart(), 0.0f, 0.0f);
        // With both top and bottom linked to the parent, the element sits centred vertically at
        // the default bias.
        constrainAs.getTop().linkTo(constrainAs.getParent().getTop(), 0.0f, 0.0f);
        constrainAs.getBottom().linkTo(constrainAs.getParent().getBottom(), 0.0f, 0.0f);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object p1) {
        constrainLabel((ConstrainScope) p1);
        return Unit.INSTANCE;
    }
}
