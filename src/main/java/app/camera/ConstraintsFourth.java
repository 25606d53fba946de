/*
 * Constraint block for the box below the centre reference. It runs from the centre's bottom edge
 * to the parent's bottom and shares the centre's start and end, with zero margins.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.Dimension;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

final class ConstraintsFourth extends Lambda implements Function1 {
    final ConstrainedLayoutReference center;

    ConstraintsFourth(ConstrainedLayoutReference model) {
        super(1);
        center = model;
    }

    public final void constrain(ConstrainScope $this$constrainAs) {
        Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
        $this$constrainAs.getTop().linkTo(center.getBottom(), 0.0F, 0.0F);
        $this$constrainAs.getBottom().linkTo($this$constrainAs.getParent().getBottom(), 0.0F, 0.0F);
        // Taking the centre's width rather than the parent's leaves the corners to the side boxes,
        // which span the full height, so no area is dimmed twice; for example, a centre from 74 to
        // 326 gives a box 252 wide.
        $this$constrainAs.getStart().linkTo(center.getStart(), 0.0F, 0.0F);
        $this$constrainAs.getEnd().linkTo(center.getEnd(), 0.0F, 0.0F);
        Dimension.Companion dimensionCompanion = Dimension.Companion;
        $this$constrainAs.setWidth(dimensionCompanion.getFillToConstraints());
        $this$constrainAs.setHeight(dimensionCompanion.getFillToConstraints());
    }

    @Override
    public Object invoke(Object o) {
        constrain((ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
