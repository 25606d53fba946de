package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.card.MaterialCardView
import com.mitanix.swp.R

/**
 * View binding of layout fragment_profile_mainboard (written by hand: the data binding generator is not part of this
 * build): the user's card (layoutMyProfile in cardView) and the header's frames.
 */
class ProfileMainboardBinding private constructor(
    val root: LinearLayout,
    val layoutMyProfile: View,
    val roundedCornerFrameLayout: View,
    val dialogFrameLayout: View,
    val cardView: MaterialCardView,
) {
    companion object {
        /**
         * When attachToParent is true the inflater hands back parent. bind() then works on parent
         * instead of this layout.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ProfileMainboardBinding =
            bind(inflater.inflate(R.layout.fragment_profile_mainboard, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): ProfileMainboardBinding {
            // Throws ClassCastException unless the layout's root is a LinearLayout.
            val root = view as LinearLayout
            // Lookups reach any depth under root. The arguments must keep the constructor's order.
            return ProfileMainboardBinding(
                root,
                root.findViewById(R.id.layoutMyProfile),
                root.findViewById(R.id.roundedCornerFrameLayout),
                root.findViewById(R.id.dialogFrameLayout),
                root.findViewById(R.id.cardView),
            )
        }
    }
}
