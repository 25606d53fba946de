/*
 * Binds EventDetailViewModel's three LiveData to the layout: event fills the header and the
 * button, description fills the rendered text, and links fills a column of clickable views. The
 * button only calls toggleRegistration, and the new state comes back through event.
 */
package com.mitanix.feature_event.ui.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_event.R
import com.mitanix.feature_event.databinding.FragmentEventDetailBinding
import com.mitanix.feature_event.ui.viewmodel.EventDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * One event (argument eventItemId): its title, time, place and description, its links (each opens
 * in the browser) and the button that registers the user or cancels their registration.
 */
class EventDetailFragment : BaseFragment<FragmentEventDetailBinding>(R.layout.fragment_event_detail) {

    override val screen = "event_detail"

    /**
     * The arguments bundle, when present, is the view model's parameter.
     */
    override val viewModel: EventDetailViewModel by viewModel { arguments?.let { parametersOf(it) } ?: parametersOf() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null event blanks the fields and disables the button, which then reads as register.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            binding.txtEventTitle.text = event?.title
            binding.txtEventTime.text = event?.getTime(requireContext())
            binding.txtEventLocation.text = event?.location
            binding.btnEventRegistration.isEnabled = event != null
            binding.btnEventRegistration.setText(if (event?.registered == true) R.string.event_unregister else R.string.event_register)
        }
        viewModel.description.observe(viewLifecycleOwner) { binding.txtEventDescription.text = it }
        // Each emission clears and rebuilds the links, so they never pile up; a null list leaves
        // none.
        viewModel.links.observe(viewLifecycleOwner) { links ->
            binding.layoutEventLinks.removeAllViews()
            links?.forEach { link ->
                binding.layoutEventLinks.addView(TextView(requireContext()).apply {
                    text = link.title
                    // Each link's url is opened by whatever app handles ACTION_VIEW for it.
                    setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url))) }
                })
            }
        }
        binding.btnEventRegistration.setOnClickListener { viewModel.toggleRegistration() }
    }
}
