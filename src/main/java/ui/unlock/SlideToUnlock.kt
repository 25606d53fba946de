/*
 * Builds a slide-to-unlock row: a draggable thumb over a track that carries a background strip and
 * three text hints. The public composable owns one SwipeableState; the track uses it for dragging
 * and snapping, the hints read a 0..1 progress derived from it, and the thumb is offset by its
 * pixel position. Settling on the End anchor triggers haptics and the unlock callback. Changing
 * enabled animates the thumb to the matching anchor. UnlockHint draws the arrow text alone.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package ui.unlock

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeProgress
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import resources.ColorIds
import app.resources.StringIds
import kotlin.math.roundToInt

/**
 * A slide-to-unlock control.
 *
 * The thumb lives on a [swipeable] track that has exactly two anchors
 * (start = 0, end = trackWidth - thumbWidth). When the thumb settles on the
 * end anchor, [onUnlockRequested] fires.
 *
 * @param enabled When true, the thumb is moved to the far right, dragging is disabled
 *                and the thumb shows a progress indicator.
 *                When false, the thumb can be dragged to the end to request unlocking.
 */
@Composable
fun SlideToUnlock(
    enabled: Boolean,
    onUnlockRequested: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val haptic = LocalHapticFeedback.current

    // The initial anchor follows enabled. confirmStateChange returns true, so every settle is
    // accepted. Only a change to End runs the haptic pulse and the callback.
    val draggableState = rememberSwipeableState(
        initialValue = if (enabled) AnchorPosition.End else AnchorPosition.Start,
        confirmStateChange = { newValue ->
            if (newValue == AnchorPosition.End) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onUnlockRequested()
            }
            true
        },
    )

    // derivedStateOf makes readers recompose only when the computed fraction changes, not on every
    // SwipeProgress object.
    val swipeFraction by remember {
        derivedStateOf { draggableState.progress.progressFraction }
    }

    // Keyed on enabled, so each flip animates the thumb to End (loading) or back to Start. On
    // first composition the state already sits at that anchor.
    LaunchedEffect(enabled) {
        draggableState.animateTo(
            if (enabled) AnchorPosition.End else AnchorPosition.Start,
        )
    }

    // The track receives the negated flag, so dragging is off while the control is loading.
    SlideToUnlockTrack(
        draggableState = draggableState,
        enabled = !enabled,
        modifier = modifier,
    ) {
        // Within the 64 dp track, 8 dp of vertical padding leaves a 48 dp rounded strip behind the
        // hints and the thumb.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(vertical = 8.dp)
                    .background(colorResource(ColorIds.track_background), RoundedCornerShape(size = 16.dp)),
        )

        // Passing true makes this label start fully transparent and fade in only past 0.65
        // progress.
        SlideToUnlockHint(
            text = stringResource(StringIds.track_start_label).uppercase(),
            swipeFraction = swipeFraction,
            enabled = true,
            modifier =
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(PaddingValues(horizontal = 16.dp)),
        )

        // The arrows are fully opaque at rest and invisible once progress reaches 0.35.
        SlideToUnlockHint(
            text = "> > >",
            swipeFraction = swipeFraction,
            enabled = false,
            modifier = Modifier.align(Alignment.Center),
        )

        SlideToUnlockHint(
            text = stringResource(StringIds.track_end_label).uppercase(),
            swipeFraction = swipeFraction,
            enabled = false,
            modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(PaddingValues(horizontal = 16.dp)),
        )

        // The offset lambda reads the swipe offset during layout, so dragging moves the thumb
        // without recomposing the row.
        SlideToUnlockThumb(
            isLoading = enabled,
            modifier = Modifier.offset { IntOffset(draggableState.offset.value.roundToInt(), 0) },
        )
    }
}

@Composable
private fun SlideToUnlockTrack(
    draggableState: SwipeableState<AnchorPosition>,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val density = LocalDensity.current
    // Stays 0 until the first onSizeChanged callback. Until then the End anchor sits at minus the
    // thumb width.
    var trackWidthPx by remember { mutableIntStateOf(0) }
    val horizontalPadding = 0.dp
    // End anchor = track width − thumb width − twice the horizontal padding. For example, a 1000
    // px track and a 150 px thumb with 0 padding put End at 850 px.
    val maxOffsetPx = remember(trackWidthPx) {
        trackWidthPx - with(density) { (2 * horizontalPadding + ThumbDefaults.Size).toPx() }
    }

    Box(
        modifier =
            modifier
                .onSizeChanged { trackWidthPx = it.width }
                .height(64.dp)
                .fillMaxWidth()
                .swipeable(
                    state = draggableState,
                    anchors = mapOf(0f to AnchorPosition.Start, maxOffsetPx to AnchorPosition.End),
                    orientation = Orientation.Horizontal,
                    enabled = enabled,
                    thresholds = { from, _ ->
                        if (from == AnchorPosition.Start) FractionalThreshold(0.8f) else FractionalThreshold(1f - 0.8f)
                    },
                    velocityThreshold = TrackDefaults.VelocityThreshold,
                ),
    ) {
        content()
    }
}

@Composable
private fun SlideToUnlockThumb(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
            modifier
                .size(ThumbDefaults.Size)
                .background(Color.White, RoundedCornerShape(12.dp)),
    ) {
        // While loading, the label is replaced by the indicator. The thumb keeps its size and
        // shape.
        if (isLoading) {
            LoadingIndicator()
        } else {
            Text(
                text = stringResource(StringIds.thumb_label).uppercase(),
                modifier = Modifier.align(Alignment.Center),
                color = Color.Black,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * @param enabled When true, the hint fades in as the thumb nears the end;
 *                when false, it fades out as the thumb leaves the start.
 */
/** The track's hint alone, in the colour resource [color]: a card that is still loading. */
@Composable
fun UnlockHint(color: Int) {
    Text("> > >", color = colorResource(color), style = MaterialTheme.typography.bodyLarge)
}

@Composable
private fun SlideToUnlockHint(
    text: String,
    swipeFraction: Float,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // f is the share of fade toward transparent, reached over the first 0.35 of it. For example,
    // with enabled true and progress 0.8, f = 0.2 and 0.2/0.35 ≈ 0.57, so the text is about 43%
    // opaque. With enabled false and progress 0.175, it is half opaque.
    val color by remember(swipeFraction) {
        derivedStateOf {
            val f = if (enabled) 1f - swipeFraction else swipeFraction
            lerp(
                Color.White,
                Color.White.copy(alpha = 0f),
                (f / .35f).coerceIn(0f, 1f),
            )
        }
    }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = MaterialTheme.typography.bodyLarge,
    )
}

/**
 * Maps the state to distance from Start: 0 or 1 when settled, fraction while leaving Start, and 1
 * − fraction while leaving End. For example, fraction 0.25 leaving End gives 0.75.
 */
private val SwipeProgress<AnchorPosition>.progressFraction: Float
    get() =
        when {
            from == to -> if (from == AnchorPosition.Start) 0f else 1f
            from == AnchorPosition.Start -> fraction
            else -> 1f - fraction
        }

private val TrackColor = Color(0xFF111111)
private val ThumbColor = Color(0xFFFFDB00)
