// Stand-in for com.github.Dimezis:BlurView (eightbitlab.com.blurview.BlurView), which no registry
// here serves. Only setBlurRadius: the radius is kept, the content behind is shown unblurred.
package eightbitlab.com.blurview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var blurRadius: Float = 0f
        private set

    fun setBlurRadius(radius: Float): BlurView {
        blurRadius = radius
        return this
    }
}
