/*
 * Lists poll questions and shows one state line. A failed read shows the failure text with a retry
 * button, a loaded empty list shows the empty text, and otherwise the line is blank. Both
 * observers call the same state lambda, since each alone sees only its own value.
 */
package com.mitanix.feature_poll.ui.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.TextRowAdapter
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_poll.databinding.FragmentPollListBinding
import com.mitanix.feature_poll.ui.viewmodel.PollListViewModel
import com.mitanix.swp.R
import polls.PollEntry

/** The open polls, a question a row (the polls header and a poll card open it); a line says when none is open or they could not be read. */
class PollListFragment : BaseFragment<FragmentPollListBinding>(R.layout.fragment_poll_list) {

    override val screen = "poll_list"

    override val viewModel by ProgressViewModel.viewModelWithArguments<PollListViewModel>(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A poll with no question shows an empty row.
        val adapter = TextRowAdapter<PollEntry>({ _, poll -> poll.question.orEmpty() })
        binding.pollList.layoutManager = LinearLayoutManager(requireContext())
        binding.pollList.adapter = adapter
        // Retry reads the polls again; failed is updated when that read completes.
        binding.btnPollsRetry.setOnClickListener { viewModel.refresh() }
        val state = {
            val failed = viewModel.failed.value == true
            binding.btnPollsRetry.isVisible = failed
            binding.txtPollsState.text = when {
                failed -> getString(R.string.poll_list_failed)
                // Failure takes precedence, and only a loaded empty list counts as empty; a null
                // list, not yet read, shows no text.
                viewModel.polls.value?.isEmpty() == true -> getString(R.string.poll_list_empty)
                else -> null
            }
        }
        viewModel.failed.observe(viewLifecycleOwner) { state() }
        viewModel.polls.observe(viewLifecycleOwner) {
            adapter.submit(it.orEmpty())
            state()
        }
    }
}
