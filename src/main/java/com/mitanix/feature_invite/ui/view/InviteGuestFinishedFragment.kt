/*
 * Shows the e-mail addresses the last invitation went to. Both the Done button and the system back
 * action run done(), which resets the invitation state and pops back past the invite form.
 */
package com.mitanix.feature_invite.ui.view

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_invite.databinding.FragmentInviteGuestFinishedBinding
import com.mitanix.feature_invite.ui.viewmodel.InviteGuestFinishedViewModel
import com.mitanix.swp.R

/** The invitation sent: to whom; Done (or back) starts the next invitation afresh and leaves the invite form. */
class InviteGuestFinishedFragment : BaseFragment<FragmentInviteGuestFinishedBinding>(R.layout.fragment_invite_guest_finished) {

    override val screen = "invite_guest_finished"

    override val viewModel by ProgressViewModel.viewModelWithArguments<InviteGuestFinishedViewModel>(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.invitedEmails.observe(viewLifecycleOwner) { binding.txtInvited.text = getString(R.string.invite_sent_to, it.joinToString()) }
        binding.btnInviteDone.setOnClickListener { done() }
        // Registered with the view's lifecycle owner, so the callback goes away with the view, and
        // back on this screen goes through done().
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { done() }
    }

    private fun done() {
        viewModel.onDone()
        // Inclusive pop: inviteGuestFragment itself is removed too, leaving whatever opened the
        // form.
        findNavController().popBackStack(R.id.inviteGuestFragment, true)
    }
}
