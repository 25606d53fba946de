/*
 * Binds the invitation list. A TextRowAdapter renders each GuestEntry as one line, the
 * swipe-to-refresh gesture calls the view model's refresh, and the view model's progress drives
 * the spinner.
 */
package com.mitanix.feature_profile.ui.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.TextRowAdapter
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_profile.ui.viewmodel.MyInvitationListViewModel
import com.mitanix.swp.R
import guest.GuestEntry
import profile.databinding.MyInvitationListBinding

/** My invitations: one row per invitation (its guests and when), pulled to refresh. */
class MyInvitationListFragment : BaseFragment<MyInvitationListBinding>(R.layout.my_invitation_list) {
    override val viewModel by ProgressViewModel.viewModelWithArguments<MyInvitationListViewModel>(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row joins the entry's non-null texts with a middle dot; for example, texts "A",
        // null and "B" give "A · B".
        val adapter = TextRowAdapter<GuestEntry>({ context, item -> item.texts(context).toList().filterNotNull().joinToString(" · ") })
        binding.invitationList.layoutManager = LinearLayoutManager(requireContext())
        binding.invitationList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        // Only true shows the spinner; false or null hides it.
        viewModel.progress.observe(viewLifecycleOwner) { binding.refreshLayout.isRefreshing = it == true }
        // A null list is shown as empty.
        viewModel.invitations.observe(viewLifecycleOwner) { adapter.submit(it.orEmpty()) }
    }
}
