package booking

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** The Compose root under this view (a screen's ComposeView). */
fun View.composeRoot(): RootForTest? =
    (this as? ViewRootForTest) ?: (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() }
    }

/**
 * A node can carry several texts and descriptions, and all of them count as its labels.
 */
private fun SemanticsNode.labels(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

private fun View.nodes(): List<SemanticsNode> =
    composeRoot()?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()

/** The texts and content descriptions that the screen's Compose content shows. */
fun View.texts(): List<String> = nodes().flatMap { it.labels() }

/** Taps the nearest clickable node that holds [label] (a text or content description). */
fun View.click(label: String) {
    var node: SemanticsNode? = nodes().firstOrNull { label in it.labels() } ?: throw AssertionError("no $label in ${texts()}")
    // Climbs to the nearest ancestor with a click action; if none exists, the !! below throws.
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Taps the screen's [index]th clickable node (0 is the top bar's back arrow, then its actions). */
fun View.clickAction(index: Int) {
    // Clickable nodes in the tree's traversal order; an index past the end throws.
    nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[index]
        .config[SemanticsActions.OnClick].action!!.invoke()
}

