/*
 * Each class wraps a layout root that is already inflated and looks up its views once, when it is
 * constructed. The constructors are private, so bind is the only way to create one. The fragments
 * then set text, visibility and click listeners on these fields.
 */
package com.mitanix.feature_canteen.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.mitanix.swp.R

// View bindings of the canteen layouts (written by hand: the view binding generator is not part of this build).

/** fragment_canteen_list */
class FragmentCanteenListBinding private constructor(val root: View) {
    /**
     * findViewById searches the root and its descendants. Assigning its result to a non-null type
     * makes construction throw when the id is absent, and a view of a different class than the one
     * declared fails with ClassCastException.
     */
    val layoutCanteens: LinearLayout = root.findViewById(R.id.layout_canteens)

    companion object {
        // Lets Java code call bind on the class itself instead of going through Companion.
        @JvmStatic
        fun bind(view: View) = FragmentCanteenListBinding(view)
    }
}

/** fragment_canteen_detail */
class FragmentCanteenDetailBinding private constructor(val root: View) {
    val txtCanteenName: TextView = root.findViewById(R.id.txt_canteen_name)
    val btnPreviousDay: Button = root.findViewById(R.id.btn_canteen_previous_day)
    val txtCanteenDay: TextView = root.findViewById(R.id.txt_canteen_day)
    val btnNextDay: Button = root.findViewById(R.id.btn_canteen_next_day)
    val layoutCanteenMenus: LinearLayout = root.findViewById(R.id.layout_canteen_menus)
    val btnCanteenAll: Button = root.findViewById(R.id.btn_canteen_all)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentCanteenDetailBinding(view)
    }
}

/** fragment_canteen_item */
class FragmentCanteenItemBinding private constructor(val root: View) {
    val txtMealTitle: TextView = root.findViewById(R.id.txt_meal_title)
    val txtMealPrice: TextView = root.findViewById(R.id.txt_meal_price)
    val txtMealDescription: TextView = root.findViewById(R.id.txt_meal_description)
    val btnMealFavorite: Button = root.findViewById(R.id.btn_meal_favorite)
    val btnMealCanteen: Button = root.findViewById(R.id.btn_meal_canteen)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentCanteenItemBinding(view)
    }
}
