package com.mitanix.baseapp.ui.view.view.realtimeblurview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The veil laid over the main screen while a full-screen dialog (the gallery) is open: hidden
 * until [blurRadius] is set above zero, then it covers the content with the overlay colour
 * (this build draws no real blur of what lies behind it).
 */
class RealtimeBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Any value of zero or below hides the view again, so setting 0f when the dialog closes
     * removes the veil.
     */
    var blurRadius: Float = 0f
        set(value) {
            field = value
            visibility = if (value > 0f) VISIBLE else GONE
        }

    init {
        // The literal is above Int.MAX_VALUE, so Kotlin types it as Long; toInt() keeps the same
        // 32 bits as the ARGB colour.
        setBackgroundColor(0x99000000.toInt())
        visibility = GONE
    }
}
