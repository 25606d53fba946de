package ui.unlock

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The two resting places of the slide-to-unlock thumb. */
enum class AnchorPosition {
    Start,
    End,
}

object ThumbDefaults {
    /** Width and height of the thumb. */
    val Size = 56.dp
}

object TrackDefaults {
    /** A fling faster than this settles the thumb in the fling's direction. */
    val VelocityThreshold = 125.dp
}

/** The spinner the thumb shows while the unlock runs. */
@Composable
fun LoadingIndicator() {
    // The 12dp inset inside a 56dp thumb leaves a 32dp spinner (56 - 2 × 12).
    Box(Modifier.fillMaxSize().padding(12.dp), contentAlignment = Alignment.Center) {
        // The spinner is black with a 2dp stroke, whatever the theme's colours.
        CircularProgressIndicator(color = Color.Black, strokeWidth = 2.dp)
    }
}
