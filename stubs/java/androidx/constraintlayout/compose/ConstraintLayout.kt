// Stand-in for androidx.constraintlayout:constraintlayout-compose (not served here): the members that
// the profile camera's dim overlay (app.camera.ProfileCameraViewKt.darkCameraOverview) calls. Each
// child placed with constrainAs(ref) is laid out between the anchors its block links: to the parent or
// to another reference's edges; a reference nothing constrains sits at the parent's top-left, empty
// (as in the library). Dimension.fillToConstraints fills the space between the linked edges, else the
// child keeps its measured size. Margins are in dp as Float (the library's Dp, which Java cannot pass).
@file:JvmName("ConstraintLayoutKt")

package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Constraints

/** The library's measurer; the stand-in lays out without one. */
class Measurer

class Dimension private constructor(val fill: Boolean) {
    companion object {
        val fillToConstraints = Dimension(true)
        val wrapContent = Dimension(false)
    }
}

/** An edge of a reference (or of the parent, whose reference is [ConstrainScope.parent]). */
class Anchor internal constructor(val ref: ConstrainedLayoutReference, val end: Boolean)

class ConstrainedLayoutReference(val id: Any) {
    val start = Anchor(this, false)
    val end = Anchor(this, true)
    val top = Anchor(this, false)
    val bottom = Anchor(this, true)
}

/** A child's start or end (vertical edges) or top or bottom (horizontal edges): [linkTo] ties it to an anchor. */
open class VerticalAnchorable internal constructor(private val links: MutableMap<Boolean, Pair<Anchor, Float>>, private val end: Boolean) {
    /**
     * goneMargin is ignored here; the library applies it when the linked target is gone.
     */
    fun linkTo(anchor: Anchor, margin: Float = 0f, goneMargin: Float = 0f) {
        links[end] = anchor to margin
    }
}

class HorizontalAnchorable internal constructor(links: MutableMap<Boolean, Pair<Anchor, Float>>, end: Boolean) : VerticalAnchorable(links, end)

class ConstrainScope internal constructor(val id: Any) {
    val parent = ConstrainedLayoutReference(PARENT)
    internal val horizontal = mutableMapOf<Boolean, Pair<Anchor, Float>>()
    internal val vertical = mutableMapOf<Boolean, Pair<Anchor, Float>>()
    val start = VerticalAnchorable(horizontal, false)
    val end = VerticalAnchorable(horizontal, true)
    val top = HorizontalAnchorable(vertical, false)
    val bottom = HorizontalAnchorable(vertical, true)
    var width: Dimension = Dimension.wrapContent
    var height: Dimension = Dimension.wrapContent
}

private object PARENT

class ConstraintLayoutScope {
    internal val blocks = LinkedHashMap<Any, ConstrainScope.() -> Unit>()
    private var refs = 0

    class ConstrainedLayoutReferences internal constructor(private val scope: ConstraintLayoutScope) {
        private fun next() = ConstrainedLayoutReference(scope.refs++)
        operator fun component1() = next()
        operator fun component2() = next()
        operator fun component3() = next()
        operator fun component4() = next()
        operator fun component5() = next()
    }

    fun createRefs() = ConstrainedLayoutReferences(this)

    fun constrainAs(modifier: Modifier, ref: ConstrainedLayoutReference, block: ConstrainScope.() -> Unit): Modifier {
        blocks[ref.id] = block
        return modifier.layoutId(ref.id)
    }

    /** The same, as Kotlin callers write it (the library's form). */
    @JvmName("constrainAsModifier")
    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, block: ConstrainScope.() -> Unit): Modifier =
        constrainAs(this, ref, block)

    val helpersHashCode: Int get() = blocks.size

    fun reset() {
        blocks.clear()
        refs = 0
    }
}

/** The measure policy of the scope's constrained children, and the request to lay them out again. */
@Composable
fun rememberConstraintLayoutMeasurePolicy(
    optimizationLevel: Int,
    scope: ConstraintLayoutScope,
    remeasureRequesterState: MutableState<Boolean>,
    measurer: Measurer,
): Pair<MeasurePolicy, () -> Unit> {
    val policy = MeasurePolicy { measurables, constraints ->
        val w = constraints.maxWidth
        val h = constraints.maxHeight
        val scopes = scope.blocks.mapValues { (id, block) -> ConstrainScope(id).apply(block) }
        val placed = mutableMapOf<Any, IntArray>()
        fun edge(anchor: Anchor, size: Int, horizontal: Boolean): Int {
            if (anchor.ref.id === PARENT) return if (anchor.end) size else 0
            val box = placed[anchor.ref.id] ?: return 0
            return if (horizontal) (if (anchor.end) box[2] else box[0]) else (if (anchor.end) box[3] else box[1])
        }
        fun span(links: Map<Boolean, Pair<Anchor, Float>>, size: Int, horizontal: Boolean, fill: Boolean, own: Int): Pair<Int, Int> {
            val from = links[false]?.let { edge(it.first, size, horizontal) + it.second.toInt() }
            val to = links[true]?.let { edge(it.first, size, horizontal) - it.second.toInt() }
            return when {
                fill && from != null && to != null -> from to maxOf(from, to)
                from != null && to != null -> ((from + to - own) / 2).let { it to it + own }
                from != null -> from to from + own
                to != null -> to - own to to
                else -> 0 to own
            }
        }
        val placeables = mutableListOf<Pair<Placeable, IntArray>>()
        // Children are laid out in constrainAs order, and an anchor on a reference not yet placed
        // counts as 0. The library solves all links together, whatever the order.
        for ((id, s) in scopes) {
            val measurable = measurables.firstOrNull { it.layoutId == id } ?: continue
            // its own size from its intrinsics (a measurable is measured once only)
            val ownWidth = minOf(measurable.maxIntrinsicWidth(h), w)
            val (l, r) = span(s.horizontal, w, true, s.width.fill, ownWidth)
            val (t, b) = span(s.vertical, h, false, s.height.fill, minOf(measurable.maxIntrinsicHeight(r - l), h))
            val box = intArrayOf(l, t, r, b)
            placed[id] = box
            placeables += measurable.measure(Constraints.fixed(r - l, b - t)) to box
        }
        // Always takes the full maximum size; the library sizes itself to its children unless its
        // constraints are fixed.
        layout(w, h) { placeables.forEach { (p, box) -> p.place(box[0], box[1]) } }
    }
    return policy to { remeasureRequesterState.value = !remeasureRequesterState.value }
}

/** Tooling's design info of the layout; the stand-in gives none. */
fun designInfoProvider(receiver: SemanticsPropertyReceiver, measurer: Measurer) = Unit

/** The layout whose children [content] places with constrainAs (the wallet card's face). */
@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = remember { ConstraintLayoutScope() }
    val remeasure = remember { mutableStateOf(false) }
    val (policy, _) = rememberConstraintLayoutMeasurePolicy(257, scope, remeasure, remember { Measurer() })
    Layout({ scope.reset(); scope.content() }, modifier, policy)
}
