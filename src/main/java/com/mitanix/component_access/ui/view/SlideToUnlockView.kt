package com.mitanix.component_access.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import ui.unlock.SlideToUnlock

/**
 * The access card's slide to unlock as a view (the composable [SlideToUnlock]): a slide to the end
 * calls the door-opening listener; [setState] holds the thumb at the end with a progress while the
 * door opens, and [reset] puts it back at the start.
 */
class SlideToUnlockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Compose state, so setState and reset recompose the slider.
     */
    private var opening by mutableStateOf(false)
    /**
     * Only used as the key below: raising it discards SlideToUnlock's remembered state, so the
     * thumb goes back to the start even when opening was already false.
     */
    private var resets by mutableIntStateOf(0)
    private var onDoorOpening: () -> Unit = {}

    fun setOnDoorOpeningListener(listener: () -> Unit) {
        onDoorOpening = listener
    }

    fun setState(opening: Boolean) {
        this.opening = opening
    }

    fun reset() {
        opening = false
        resets++
    }

    @Composable
    override fun Content() {
        // The lambda reads onDoorOpening when called, so a listener set after composition is still
        // used.
        key(resets) { SlideToUnlock(opening, { onDoorOpening() }) }
    }
}
