/*
 * Constraint block for the box to the left of the centre reference. The box spans the parent's
 * full height and runs from the parent's start edge to the centre's start edge, all with zero
 * margins.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.Dimension;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

final class ConstraintsFirst extends Lambda implements Function1 {
    final ConstrainedLayoutReference center;

    ConstraintsFirst(ConstrainedLayoutReference model) {
        super(1);
        center = model;
    }

    public final void constrain(ConstrainScope $this$constrainAs) {
        Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
        $this$constrainAs.getTop().linkTo($this$constrainAs.getParent().getTop(), 0.0F, 0.0F);
        $this$constrainAs.getBottom().linkTo($this$constrainAs.getParent().getBottom(), 0.0F, 0.0F);
        $this$constrainAs.getStart().linkTo($this$constrainAs.getParent().getStart(), 0.0F, 0.0F);
        // Ending at the centre's start keeps this box off the window; for example, a 400-wide
        // parent with the centre starting at 74 gives a box 74 wide.
        $this$constrainAs.getEnd().linkTo(center.getStart(), 0.0F, 0.0F);
        Dimension.Companion dimensionCompanion = Dimension.Companion;
        // fillToConstraints stretches the box to fill the space between its linked anchors on both
        // axes.
        $this$constrainAs.setWidth(dimensionCompanion.getFillToConstraints());
        $this$constrainAs.setHeight(dimensionCompanion.getFillToConstraints());
    }

    @Override
    public Object invoke(Object o) {
        constrain((ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
