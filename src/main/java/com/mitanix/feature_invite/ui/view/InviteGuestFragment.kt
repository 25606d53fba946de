/*
 * Binds the invite form to two view models: AddGuestViewModel owns the add-guest fields and the
 * guest list, and InviteGuestViewModel owns the times, parking and sending. Text fields and time
 * buttons are bound both ways through LiveData, with guards so a value set on one side does not
 * echo back. The send status drives the send button, the status text and, on Sent, navigation to
 * the finished screen. In show-only mode only the invitation summary is bound.
 */
package com.mitanix.feature_invite.ui.view

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import app.work.DateTimeUtils
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_invite.databinding.FragmentInviteGuestBinding
import com.mitanix.feature_invite.ui.viewmodel.AddGuestViewModel
import com.mitanix.feature_invite.ui.viewmodel.InviteGuestViewModel
import com.mitanix.swp.R
import guest.InvitationSender
import invitestatus.InviteStatusRepository.Status
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The invite form (code 42, the "Invite" shortcut): guests are added through the add-guest fields, the
 * visit's start and end are picked (a day, then a time), and the invitation is sent; once sent the
 * finished screen opens. With showOnlyMode (argument invitationId) it shows that invitation alone.
 */
class InviteGuestFragment : BaseFragment<FragmentInviteGuestBinding>(R.layout.fragment_invite_guest) {

    override val screen = "invite_guest"

    override val viewModel by ProgressViewModel.viewModelWithArguments<InviteGuestViewModel>(this)

    /**
     * Obtained through Koin's viewModel() with no arguments, unlike the main view model.
     */
    private val addGuestViewModel: AddGuestViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutInviteForm.isVisible = !viewModel.showOnlyMode
        viewModel.invitation.observe(viewLifecycleOwner) { invitation ->
            binding.txtInvitation.text = invitation?.let {
                // The lines are the guests, then the from and to times joined by a dash, then the
                // status. A null from or to is dropped, but with both null the time line is an
                // empty string rather than absent.
                listOfNotNull(it.guests.joinToString(), listOfNotNull(it.from, it.to).joinToString(" – ") { time -> DateTimeUtils.formatDateTime(DateTime.parse(time)) }, it.status)
                    .joinToString("\n")
            }
        }
        // Everything below is the editable form; in show-only mode it stays unbound.
        if (viewModel.showOnlyMode) return

        bindText(binding.inputGuestName, addGuestViewModel.name)
        bindText(binding.inputGuestSurname, addGuestViewModel.surname)
        bindText(binding.inputGuestEmail, addGuestViewModel.email)
        // The error is a string resource id; null clears the text.
        addGuestViewModel.errorMessage.observe(viewLifecycleOwner) { binding.txtGuestError.text = it?.let(::getString) }
        binding.btnAddGuest.setOnClickListener { addGuestViewModel.onAddClicked() }
        addGuestViewModel.guests.observe(viewLifecycleOwner) { guests ->
            binding.layoutGuests.removeAllViews()
            guests.forEach { guest ->
                binding.layoutGuests.addView(LinearLayout(requireContext()).apply {
                    // Width 0 with weight 1 gives the name the space the remove button leaves; -2
                    // is WRAP_CONTENT.
                    addView(TextView(context).apply { text = "${guest.buildFullName()} · ${guest.email}" }, LinearLayout.LayoutParams(0, -2, 1f))
                    addView(Button(context).apply {
                        setText(R.string.invite_remove_guest)
                        // Each button captures its own guest object and removes exactly that one.
                        setOnClickListener { addGuestViewModel.onRemoveClicked(guest) }
                    })
                })
            }
        }
        bindTime(binding.btnDateFrom, R.string.invite_from, viewModel.dateFrom)
        bindTime(binding.btnDateTo, R.string.invite_to, viewModel.dateTo)
        viewModel.parkingOffered.observe(viewLifecycleOwner) { binding.checkAllowParking.isVisible = it }
        // One-way binding: the checkbox writes allowParking, and nothing here sets the checkbox
        // from it.
        binding.checkAllowParking.setOnCheckedChangeListener { _, checked -> viewModel.allowParking.value = checked }
        binding.btnSendInvite.setOnClickListener { viewModel.onSendClicked() }
        viewModel.status.observe(viewLifecycleOwner) { status ->
            binding.btnSendInvite.isEnabled = status != Status.Sending
            binding.txtInviteStatus.text = (status as? Status.Failed)?.let { failed ->
                when (InvitationSender.Problem.entries.find { it.name == failed.message }) {
                    InvitationSender.Problem.NoGuests -> getString(R.string.invite_no_guests)
                    InvitationSender.Problem.EndsBeforeStart -> getString(R.string.invite_ends_before_start)
                    InvitationSender.Problem.AlreadyOver -> getString(R.string.invite_already_over)
                    null -> failed.message ?: getString(R.string.invite_connection_failed)
                }
            }
            // Navigates only while the form is the current destination, so a Sent status delivered
            // again does not navigate a second time.
            if (status is Status.Sent && findNavController().currentDestination?.id == R.id.inviteGuestFragment) {
                findNavController().navigate(R.id.inviteGuestFinishedFragment)
            }
        }
    }

    private fun bindText(input: TextView, value: MutableLiveData<String?>) {
        // Both sides compare before writing, with null treated as empty. Clearing a field in the
        // view model to null sets the field to "". The text watcher then sees "" equal to
        // null.orEmpty() and writes nothing back.
        input.doAfterTextChanged { if (value.value.orEmpty() != it.toString()) value.value = it.toString() }
        value.observe(viewLifecycleOwner) { if (input.text.toString() != it.orEmpty()) input.text = it }
    }

    /** The button shows the time; a tap picks a day, then a time of that day. */
    private fun bindTime(button: Button, label: Int, time: MutableLiveData<DateTime>) {
        time.observe(viewLifecycleOwner) { button.text = getString(label, DateTimeUtils.formatDateTime(it)) }
        button.setOnClickListener {
            // dateFrom and dateTo start non-null in InviteGuestViewModel, which the !! relies on.
            val current = time.value!!
            // The dialog's months are 0-based and Joda's 1-based, hence -1 here and +1 when
            // writing: March is 3 in Joda and 2 in the dialog. The time dialog opens only after a
            // day is chosen, uses 24-hour format and zeroes seconds and millis.
            DatePickerDialog(requireContext(), { _, year, month, day ->
                TimePickerDialog(requireContext(), { _, hour, minute ->
                    time.value = current.withDate(year, month + 1, day).withTime(hour, minute, 0, 0)
                }, current.hourOfDay, current.minuteOfHour, true).show()
            }, current.year, current.monthOfYear - 1, current.dayOfMonth).show()
        }
    }
}
