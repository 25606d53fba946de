/*
 * Collects a title, a description and a market flag, and on a tap of send hands them to
 * ForumSubmitter. Its result becomes either an error line or navigation away. The send button
 * stays disabled while one submission runs, and the result callback is the only place that enables
 * it again.
 */
package com.mitanix.feature_forum.ui.view

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.forum.ForumSubmitter
import app.forum.model.ForumItemType
import com.mitanix.swp.R
import forums.ForumsNavigator
import org.koin.android.ext.android.get

/**
 * A new forum post, or a market item (code 904, the "New post" shortcut): [ForumSubmitter] checks and
 * publishes it; the item published opens in its place (code 905).
 */
class CreateForumPostFragment : Fragment(R.layout.fragment_create_forum_post) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val error = view.findViewById<TextView>(R.id.txt_forum_error)
        val send = view.findViewById<View>(R.id.btn_forum_send)
        send.setOnClickListener {
            // The checkbox is read at tap time, so the same type is used for the submission and
            // later for opening the published item.
            val type = if (view.findViewById<CheckBox>(R.id.check_forum_market).isChecked) ForumItemType.MARKET else ForumItemType.POST
            val input = ForumSubmitter.Input(type, view.findViewById<EditText>(R.id.input_forum_title).text.toString(),
                view.findViewById<EditText>(R.id.input_forum_description).text.toString(), null)
            send.isEnabled = false
            get<ForumSubmitter>().execute(input) { result ->
                if (view != this.view) return@execute
                // Re-enabled on every outcome, success included, before the error text is set.
                send.isEnabled = true
                // The empty-title and empty-description results name the missing field, and
                // success clears the line with null. Every other result shows the generic
                // send-failure text.
                error.text = when (result) {
                    is ForumSubmitter.Result.EmptyTitle -> getString(R.string.forum_title_missing)
                    is ForumSubmitter.Result.EmptyDescription -> getString(R.string.forum_description_missing)
                    is ForumSubmitter.Result.Success -> {
                        // Popping first removes this form from the back stack, so the opened item
                        // takes its place instead of stacking above it, and back does not return
                        // to the filled form.
                        findNavController().popBackStack()
                        get<ForumsNavigator>().navigateTo905(type, result.forumItemId)
                        null
                    }
                    else -> getString(R.string.forum_send_failed)
                }
            }
        }
    }
}
