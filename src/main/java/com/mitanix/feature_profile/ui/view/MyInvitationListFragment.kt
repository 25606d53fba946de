package com.mitanix.feature_profile.ui.view

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_profile.ui.viewmodel.MyInvitationListViewModel
import com.mitanix.swp.R
import guest.GuestEntry
import profile.databinding.MyInvitationListBinding
import java.time.OffsetDateTime

/** My invitations: one row per invitation (its guests and when), pulled to refresh. */
class MyInvitationListFragment : BaseFragment<MyInvitationListBinding>(R.layout.my_invitation_list) {
    override val viewModel by ProgressViewModel.viewModelWithArguments<MyInvitationListViewModel>(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = InvitationAdapter()
        binding.invitationList.layoutManager = LinearLayoutManager(requireContext())
        binding.invitationList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        viewModel.progress.observe(viewLifecycleOwner) { binding.refreshLayout.isRefreshing = it == true }
        viewModel.invitations.observe(viewLifecycleOwner) { adapter.submit(it.orEmpty()) }
    }

    private class InvitationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items = emptyList<GuestEntry>()

        fun submit(items: List<GuestEntry>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val from = item.from?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() }
                ?.let { DateUtils.formatDateTime(holder.itemView.context, it, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH) }
            (holder.itemView as TextView).text = listOfNotNull(item.guests.joinToString(), from).joinToString(" · ")
        }
    }
}
