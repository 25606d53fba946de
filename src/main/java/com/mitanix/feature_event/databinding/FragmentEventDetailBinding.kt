/*
 * Holds the event detail layout's views: inflate inflates the layout and passes it to bind, which
 * looks up each required view and fails on the first one missing.
 */
package com.mitanix.feature_event.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.mitanix.feature_event.R

/**
 * View binding of layout fragment_event_detail (written by hand: the view binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class FragmentEventDetailBinding private constructor(
    val root: ScrollView,
    val txtEventTitle: TextView,
    val txtEventTime: TextView,
    val txtEventLocation: TextView,
    val txtEventDescription: TextView,
    val layoutEventLinks: LinearLayout,
    val btnEventRegistration: MaterialButton,
) {
    companion object {
        /**
         * JvmStatic and JvmOverloads let Java call inflate on the class with one, two or three
         * arguments.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentEventDetailBinding =
            bind(inflater.inflate(R.layout.fragment_event_detail, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): FragmentEventDetailBinding {
            // T is inferred from the constructor parameter it fills; a missing id throws with its
            // resource name.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a ScrollView or the cast throws; the arguments follow the
            // constructor's order.
            return FragmentEventDetailBinding(view as ScrollView, find(R.id.txt_event_title), find(R.id.txt_event_time),
                find(R.id.txt_event_location), find(R.id.txt_event_description), find(R.id.layout_event_links),
                find(R.id.btn_event_registration))
        }
    }
}
