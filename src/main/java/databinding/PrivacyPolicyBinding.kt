package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.mitanix.swp.R

/**
 * View binding of layout fragment_privacy_policy (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class PrivacyPolicyBinding private constructor(
    val root: FrameLayout,
    val privacyText: TextView,
    val privacyActions: View,
    val privacyAccept: Button,
    val privacyDecline: Button,
) {
    companion object {
        /**
         * With attachToParent true, LayoutInflater returns parent, not the inflated root. bind()
         * then casts parent and searches parent.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PrivacyPolicyBinding =
            bind(inflater.inflate(R.layout.fragment_privacy_policy, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): PrivacyPolicyBinding {
            // A layout whose root is not a FrameLayout makes this cast throw ClassCastException.
            val root = view as FrameLayout
            // findViewById searches every descendant of root, not only its direct children.
            return PrivacyPolicyBinding(
                root,
                root.findViewById(R.id.privacy_text),
                root.findViewById(R.id.privacy_actions),
                root.findViewById(R.id.privacy_accept),
                root.findViewById(R.id.privacy_decline),
            )
        }
    }
}
