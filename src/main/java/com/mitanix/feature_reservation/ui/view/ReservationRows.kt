package com.mitanix.feature_reservation.ui.view

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.mitanix.swp.R

/**
 * Adds a row of a list (item_reservation_row) to [list]: [title], [subtitle], and an [action]
 * button when one is named; a tap on the row runs [onClick].
 */
fun addReservationRow(list: LinearLayout, title: String?, subtitle: String?, action: String? = null, onAction: () -> Unit = {}, onClick: () -> Unit) {
    // Inflated against the list for its layout parameters but not attached; addView below attaches
    // it exactly once.
    val row = LayoutInflater.from(list.context).inflate(R.layout.item_reservation_row, list, false)
    row.findViewById<TextView>(R.id.txtTitle).text = title
    row.findViewById<TextView>(R.id.txtSubtitle).text = subtitle
    row.findViewById<Button>(R.id.btnRowAction).apply {
        // A null action hides the button, but its listener is set anyway.
        isVisible = action != null
        text = action
        setOnClickListener { onAction() }
    }
    row.setOnClickListener { onClick() }
    list.addView(row)
}

/** Shows [text] in [view], or hides the view when there is none. */
fun showText(view: TextView, text: CharSequence?) {
    view.text = text
    // Empty text hides the view as well as null text.
    view.isVisible = !text.isNullOrEmpty()
}

