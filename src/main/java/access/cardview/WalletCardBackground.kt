package access.cardview

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.access.cardstates.DrawableIcon

/**
 * The wallet card's face: the card in the colour resource [background] (outlined when
 * [isSelected]), its [icon] ([iconSize] a dimension resource, else 24dp) at the top end, tappable
 * when [onCardClicked] is given; [constraintSet] places its children over the whole face.
 */
@Composable
internal fun AccessCardBackground(
    background: Int,
    isSelected: Boolean,
    icon: Int?,
    onCardClicked: (() -> Unit)?,
    iconSize: Int? = null,
    constraintSet: @Composable ConstraintLayoutScope.() -> Unit,
) {
    // This outer box draws the selection outline, with the card's 16dp corner shape.
    Box(if (isSelected) Modifier.border(2.dp, Color.White, RoundedCornerShape(16.dp)) else Modifier) {
        // The inner face always gets false and null, so it draws neither selection nor icon. This
        // wrapper draws both itself.
        app.access.cardstates.AccessCardBackground(background, false, null, onCardClicked) {
            with(box) {
                // The layout fills the whole face, so constraintSet positions children against the
                // full card.
                ConstraintLayout(Modifier.matchParentSize(), constraintSet)
                if (icon != null) DrawableIcon(icon, Modifier.align(Alignment.TopEnd).size(iconSize?.let { dimensionResource(it) } ?: 24.dp))
            }
        }
    }
}
