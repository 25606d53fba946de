/*
 * Shows one content block: the view model, built from this fragment's arguments, supplies it as
 * LiveData, and each emission fills four text views.
 */
package com.mitanix.feature_dashboard.ui.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mitanix.feature_dashboard.ui.viewmodel.ContentBlockViewModel
import com.mitanix.swp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** One content block: its title, lead text, body and contacts. */
class ContentBlockFragment : Fragment(R.layout.fragment_content_block) {

    private val viewModel: ContentBlockViewModel by viewModel { parametersOf(arguments) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle; a null block empties every field.
        viewModel.contentBlock.observe(viewLifecycleOwner) { block ->
            view.findViewById<TextView>(R.id.content_block_title).text = block?.title
            view.findViewById<TextView>(R.id.content_block_perex).text = block?.perex
            view.findViewById<TextView>(R.id.content_block_body).text = block?.body
            // Phone, email and website go one per line, with the absent ones left out; when none
            // is set the text is empty.
            view.findViewById<TextView>(R.id.content_block_contact).text =
                listOfNotNull(block?.phoneNumber, block?.email, block?.website).joinToString("\n")
        }
    }
}
