package access.cardview;

import constraint.ConstrainScope;
import constraint.HorizontalAnchorable;
import constraint.VerticalAnchorable;

import internal.Intrinsics;
import internal.Lambda;

import kotlin.jvm.functions.Function1;

import stdlib.Unit;

/**
 * Constraint block for the label reference, pinning it to the parent's start, top and bottom.
 */
final class LabelConstraintLambda extends Lambda implements Function1 {
    public static final LabelConstraintLambda INSTANCE = new LabelConstraintLambda();

    LabelConstraintLambda() {
        super(1);
    }

    public final void constrainLabel(ConstrainScope constrainAs) {
        Intrinsics.checkNotNullParameter(constrainAs, "$this$constrainAs");
        // The trailing 6 marks the margin arguments as defaults, so the passed zeros are not the
        // effective margins.
        VerticalAnchorable.DefaultImpls.linkTo(constrainAs.getStart(), constrainAs.getParent().getStart(), 0.0f, 0.0f, 6, null);
        HorizontalAnchorable.DefaultImpls.linkTo(constrainAs.getTop(), constrainAs.getParent().getTop(), 0.0f, 0.0f, 6, null);
        // Linking both top and bottom to the parent centres the label vertically.
        HorizontalAnchorable.DefaultImpls.linkTo(constrainAs.getBottom(), constrainAs.getParent().getBottom(), 0.0f, 0.0f, 6, null);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object p1) {
        constrainLabel((ConstrainScope) p1);
        return Unit.INSTANCE;
    }
}
