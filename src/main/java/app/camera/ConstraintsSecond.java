package app.camera;

import Df.Intrinsics;
import Df.Lambda;

import H1.ConstrainScope;
import H1.ConstrainedLayoutReference;
import H1.Dimension;
import H1.HorizontalAnchorable;
import H1.VerticalAnchorable;

import kotlin.jvm.functions.Function1;

import pf.Unit;

/**
 * Places a box right of the center reference, spanning the parent's full height.
 */
final class ConstraintsSecond extends Lambda implements Function1 {
    final ConstrainedLayoutReference center;

    ConstraintsSecond(ConstrainedLayoutReference model) {
        super(1);
        center = model;
    }

    public final void constrain(ConstrainScope $this$constrainAs) {
        Intrinsics.h($this$constrainAs, "$this$constrainAs");
        HorizontalAnchorable.a_2.a($this$constrainAs.g(), $this$constrainAs.e().e(), 0.0F, 0.0F, 6, null);
        HorizontalAnchorable.a_2.a($this$constrainAs.b(), $this$constrainAs.e().a(), 0.0F, 0.0F, 6, null);
        // The box's start is pinned to the center's end, leaving the center itself uncovered.
        VerticalAnchorable.a_2.a($this$constrainAs.f(), center.b(), 0.0F, 0.0F, 6, null);
        VerticalAnchorable.a_2.a($this$constrainAs.c(), $this$constrainAs.e().b(), 0.0F, 0.0F, 6, null);
        Dimension.b_2 dimensionCompanion = Dimension.a_5;
        // Both dimensions fill the space between the anchors instead of wrapping content.
        $this$constrainAs.i(dimensionCompanion.a());
        $this$constrainAs.h(dimensionCompanion.a());
    }

    @Override
    public Object p(Object o) {
        constrain((ConstrainScope) o);
        return Unit.a;
    }
}
