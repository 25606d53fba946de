/*
 * Constraint block for the box to the right of the centre reference. It has the full parent
 * height, runs from the centre's end edge to the parent's end edge with zero margins, and is sized
 * to fill between those anchors.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.Dimension;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

final class ConstraintsSecond extends Lambda implements Function1 {
    final ConstrainedLayoutReference center;

    ConstraintsSecond(ConstrainedLayoutReference model) {
        super(1);
        center = model;
    }

    public final void constrain(ConstrainScope $this$constrainAs) {
        Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
        $this$constrainAs.getTop().linkTo($this$constrainAs.getParent().getTop(), 0.0F, 0.0F);
        $this$constrainAs.getBottom().linkTo($this$constrainAs.getParent().getBottom(), 0.0F, 0.0F);
        // Mirrors the left box; for example, a 400-wide parent with the centre ending at 326 gives
        // a box 74 wide. Together with the left box it covers the whole height, corners included.
        $this$constrainAs.getStart().linkTo(center.getEnd(), 0.0F, 0.0F);
        $this$constrainAs.getEnd().linkTo($this$constrainAs.getParent().getEnd(), 0.0F, 0.0F);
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
