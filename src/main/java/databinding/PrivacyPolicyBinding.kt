package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mitanix.swp.R

/**
 * View binding of layout fragment_privacy_policy (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class PrivacyPolicyBinding private constructor(
    val root: FrameLayout,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PrivacyPolicyBinding =
            bind(inflater.inflate(R.layout.fragment_privacy_policy, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): PrivacyPolicyBinding {
            val root = view as FrameLayout
            return PrivacyPolicyBinding(root)
        }
    }
}
