package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.mitanix.swp.R

/**
 * View binding of layout fragment_special_offer_permission (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class SpecialOfferPermissionBinding private constructor(
    val root: LinearLayout,
    val notificationSwitch: CompoundButton,
    val btnContinue: Button,
    val btnSkip: Button,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): SpecialOfferPermissionBinding =
            bind(inflater.inflate(R.layout.fragment_special_offer_permission, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): SpecialOfferPermissionBinding {
            // Any root other than a LinearLayout throws ClassCastException here.
            val root = view as LinearLayout
            // The ids differ from the property names: special_offer_switch, special_offer_continue
            // and special_offer_skip fill notificationSwitch, btnContinue and btnSkip.
            return SpecialOfferPermissionBinding(root, root.findViewById(R.id.special_offer_switch),
                root.findViewById(R.id.special_offer_continue), root.findViewById(R.id.special_offer_skip))
        }
    }
}
