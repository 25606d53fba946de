package overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.access.cardstates.DrawableIcon

/** A veil over the whole card in the colour resource [color] (a fifth of its strength), with [icon] at its centre. */
@Composable
fun BoxScope.CardOverlay(icon: Int? = null, color: Int) {
    // matchParentSize covers the card without changing the Box's own size. At alpha 0.2 the card
    // stays readable beneath.
    Box(Modifier.matchParentSize().background(colorResource(color).copy(alpha = 0.2f)))
    // Drawn after the veil, so the icon sits on top of it.
    if (icon != null) DrawableIcon(icon, Modifier.align(Alignment.Center).size(48.dp))
}
