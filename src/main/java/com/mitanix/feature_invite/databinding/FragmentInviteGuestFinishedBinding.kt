package com.mitanix.feature_invite.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.mitanix.swp.R

/** View binding of layout fragment_invite_guest_finished (written by hand: the view binding generator is not part of this build). */
class FragmentInviteGuestFinishedBinding private constructor(val root: View) {
    /**
     * As with the other bindings, a view missing from the layout fails bind at once.
     */
    val txtInvited: TextView = root.findViewById(R.id.txt_invited)
    val btnInviteDone: Button = root.findViewById(R.id.btn_invite_done)

    companion object {
        // Callable from Java as a static method.
        @JvmStatic
        fun bind(view: View) = FragmentInviteGuestFinishedBinding(view)
    }
}
