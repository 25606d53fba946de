/*
 * Looks up every view of the invite form once, when bind is called with the inflated root, and
 * keeps them as typed properties for InviteGuestFragment.
 */
package com.mitanix.feature_invite.databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.mitanix.swp.R

/** View binding of layout fragment_invite_guest (written by hand: the view binding generator is not part of this build). */
class FragmentInviteGuestBinding private constructor(val root: View) {
    /**
     * Summary of an existing invitation, the one part bound in show-only mode.
     */
    val txtInvitation: TextView = root.findViewById(R.id.txt_invitation)
    /**
     * Hidden by the fragment in show-only mode.
     */
    val layoutInviteForm: LinearLayout = root.findViewById(R.id.layout_invite_form)
    val inputGuestName: EditText = root.findViewById(R.id.input_guest_name)
    val inputGuestSurname: EditText = root.findViewById(R.id.input_guest_surname)
    val inputGuestEmail: EditText = root.findViewById(R.id.input_guest_email)
    val txtGuestError: TextView = root.findViewById(R.id.txt_guest_error)
    val btnAddGuest: Button = root.findViewById(R.id.btn_add_guest)
    /**
     * Filled at runtime with one row per added guest.
     */
    val layoutGuests: LinearLayout = root.findViewById(R.id.layout_guests)
    val btnDateFrom: Button = root.findViewById(R.id.btn_date_from)
    val btnDateTo: Button = root.findViewById(R.id.btn_date_to)
    /**
     * Shown only while parking is offered.
     */
    val checkAllowParking: CheckBox = root.findViewById(R.id.check_allow_parking)
    val txtInviteStatus: TextView = root.findViewById(R.id.txt_invite_status)
    val btnSendInvite: Button = root.findViewById(R.id.btn_send_invite)

    /**
     * The private constructor leaves bind as the only way in. Every lookup runs at construction,
     * so a layout lacking one of these ids fails as soon as bind is called.
     */
    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentInviteGuestBinding(view)
    }
}
