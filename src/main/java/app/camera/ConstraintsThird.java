/*
 * Constraint block for the box above the centre reference. It runs from the parent's top to the
 * centre's top edge, aligned to the centre's start and end, with zero margins and sizes that fill
 * those bounds.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.Dimension;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

final class ConstraintsThird extends Lambda implements Function1 {
    final ConstrainedLayoutReference center;

    ConstraintsThird(ConstrainedLayoutReference model) {
        super(1);
        center = model;
    }

    public final void constrain(ConstrainScope $this$constrainAs) {
        Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
        $this$constrainAs.getTop().linkTo($this$constrainAs.getParent().getTop(), 0.0F, 0.0F);
        // With the bottom anchored to the centre's top, the height equals the centre's top offset;
        // for example, a centre starting 194 below the parent top gives a box 194 tall.
        $this$constrainAs.getBottom().linkTo(center.getTop(), 0.0F, 0.0F);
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
