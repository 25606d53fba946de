/*
 * Shows one forum item by observing the item list of its kind and picking the entry whose id
 * matches the argument, so the screen updates only through that list. Every action goes through
 * the local run helper, which on success clears the error line and refreshes the list, and on
 * failure shows a string resource. The actions are ending a market item, redeeming an offer,
 * sending a comment and the first load for kinds other than news. Each list emission rebuilds the
 * title, state line, action button and comment rows.
 */
package com.mitanix.feature_forum.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.compose.slot.BaseUseCase
import app.forum.CreateForumCommentUseCase
import app.forum.LoadForumItemAction
import app.forum.MarkMarketEndedAction
import app.forum.RedeemSpecialOfferAction
import app.forum.model.ForumItemType
import com.mitanix.swp.R
import org.koin.android.ext.android.get
import postdata.ContentEntry

/**
 * One forum item (codes 32 and 905, arguments forumItemType (its name or path segment) and forumItemId), as
 * its kind's list holds it once [LoadForumItemAction] has loaded it: title, author, text, comments. A post or
 * market item takes comments; its author ends a market item; a special offer is redeemed. After each, the
 * list is read again.
 */
class ForumDetailFragment : Fragment(R.layout.fragment_forum_detail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val kind = requireArguments().getString("forumItemType")
        // Matches either the enum name or the API path segment; an argument matching neither makes
        // first() throw.
        val type = ForumItemType.entries.first { it.name == kind || it.apiName == kind }
        val id = requireArguments().getLong("forumItemId")
        // The type's apiName selects the Koin-named repository through forumList's map.
        val list = forumList(type.apiName)
        val error = view.findViewById<TextView>(R.id.txt_forum_item_error)
        val action = view.findViewById<Button>(R.id.btn_forum_item_action)
        val comment = view.findViewById<EditText>(R.id.input_forum_comment)
        // Only posts and market items get the comment form.
        view.findViewById<View>(R.id.layout_forum_comment_form).isVisible = type == ForumItemType.POST || type == ForumItemType.MARKET

        /** Runs [useCase]; a result that [ok] takes reads the list again, another shows [failed]. */
        fun <I, R> run(useCase: BaseUseCase<I, R>, input: I, failed: Int, ok: (R) -> Boolean) = useCase.execute(input) { result ->
            if (view != this.view) return@execute
            // ok decides what counts as success for each use case, and it may act on the result
            // itself, as the comment send does. A success refresh re-runs the list observer below.
            error.text = if (ok(result)) null.also { list.refresh() } else getString(failed)
        }

        // Emissions with no entry of this id, and a null list, are ignored, so the previous
        // content stays on screen.
        list.items.observe(viewLifecycleOwner) { items ->
            val item: ContentEntry = items?.find { it.id == id } ?: return@observe
            view.findViewById<TextView>(R.id.txt_forum_item_title).text = item.title
            view.findViewById<TextView>(R.id.txt_forum_item_author).text = item.author
            view.findViewById<TextView>(R.id.txt_forum_item_text).text = item.text
            // ended is checked before redeemed, so an item with both flags shows the market-ended
            // text.
            view.findViewById<TextView>(R.id.txt_forum_item_state).text = when {
                item.ended -> getString(R.string.forum_market_ended)
                item.redeemed -> getString(R.string.forum_offer_redeemed)
                else -> null
            }
            // && binds tighter than ||, so the button shows for an unended market item or an
            // unredeemed special offer, and for no other kind.
            action.isVisible = type == ForumItemType.MARKET && !item.ended || type == ForumItemType.SPECIAL_OFFER && !item.redeemed
            action.setText(if (type == ForumItemType.MARKET) R.string.forum_market_end else R.string.forum_offer_redeem)
            view.findViewById<LinearLayout>(R.id.layout_forum_comments).run {
                removeAllViews()
                // Rows are rebuilt from scratch on each emission; a null author name prints as an
                // empty prefix before the colon.
                item.comments.forEach { addView(TextView(context).apply { text = "${it.authorName.orEmpty()}: ${it.message}" }) }
            }
        }
        // Market items end; every other type redeems, which in practice means special offers,
        // since the button is visible only for those two kinds.
        action.setOnClickListener {
            if (type == ForumItemType.MARKET) {
                run(get<MarkMarketEndedAction>(), MarkMarketEndedAction.Input(id), R.string.forum_action_failed) { it is MarkMarketEndedAction.Result.Success }
            } else {
                run(get<RedeemSpecialOfferAction>(), RedeemSpecialOfferAction.Input(id), R.string.forum_action_failed) { it is RedeemSpecialOfferAction.Result.Success }
            }
        }
        view.findViewById<View>(R.id.btn_forum_comment).setOnClickListener {
            // The UI enum is converted to entity.ForumItemType by name, so both enums need a
            // constant of the same name for this type.
            val input = CreateForumCommentUseCase.Input(entity.ForumItemType.valueOf(type.name), id, comment.text.toString())
            // The comment field is cleared only on success, and the success flag is passed on to
            // run.
            run(get<CreateForumCommentUseCase>(), input, R.string.forum_action_failed) { result ->
                (result is CreateForumCommentUseCase.Result.Success).also { if (it) comment.text = null }
            }
        }
        // News is read only by refreshing the list. Every other kind is first loaded by id, and
        // run refreshes the list once that load succeeds.
        if (type == ForumItemType.NEWS) list.refresh()
        else run(get<LoadForumItemAction>(), LoadForumItemAction.Input(type, id), R.string.forum_item_not_loaded) { it is LoadForumItemAction.Result.Success }
    }
}
