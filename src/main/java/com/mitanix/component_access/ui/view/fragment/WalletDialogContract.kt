package com.mitanix.component_access.ui.view.fragment

import androidx.fragment.app.DialogFragment
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment
import dialogs.DialogConfig

/**
 * The wallet card dialog's side of its host fragment: the dialog's style, the card's colour
 * ([defaultColorRes], following the card's state) and the dialog's theme colour.
 */
interface WalletDialogContract {
    /**
     * Read by bindHost. DialogFragment.setStyle only takes effect if it runs before the dialog is
     * created.
     */
    val dialogStyle: DialogConfig
    var defaultColorRes: Int
    var themeColorRes: Int

    /** Gives the dialog [fragment] its style; called when it is created. */
    fun bindHost(fragment: DialogFragment) = fragment.setStyle(dialogStyle.style, dialogStyle.theme)

    /** The card of [fragment] (a card dialog): the user's photo and name, [cardId], [title] and the action [actionRes] running [onAction]. */
    fun showHeader(fragment: BaseDialogFragment<*>, user: User?, cardId: String?, title: String, actionRes: Int, onAction: () -> Unit) =
        fragment.showCardDialog(fragment, user, cardId, title, actionRes, onAction)
}
